/*
 * Wraps support-library pools so that acquire creates an object from a Factory when the pool is
 * empty, and release runs a Resetter before returning the object to the pool. For Poolable objects
 * the wrapper also sets their ReleaseTracker flag, false on acquire and true on release, so
 * throwIfReleased can detect use after release. createPool and createLimitedPool take Poolable
 * types with a shared no-op resetter over SimplePool and SynchronizedPool respectively. The list
 * pools use SynchronizedPool and clear each list on release.
 */
package unnamed;

import android.support.v4.util.Pools;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class ObjectPools {
    private static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object object) {
        }
    };

    /**
     * SimplePool does no locking, so a pool from here should be used from one thread.
     */
    public static <T extends Poolable> Pools.Pool<T> createPool(int size, Factory<T> factory) {
        return withDefaultResetter(new Pools.SimplePool<T>(size), factory);
    }

    /**
     * Same as createPool but over SynchronizedPool, whose acquire and release lock on the pool.
     */
    public static <T extends Poolable> Pools.Pool<T> createLimitedPool(int size, Factory<T> factory) {
        return withDefaultResetter(new Pools.SynchronizedPool<T>(size), factory);
    }

    public static <T> Pools.Pool<List<T>> createListPool() {
        // Keeps at most 20 idle lists.
        return createListPool(20);
    }

    /**
     * size caps how many idle lists are held; a release beyond it returns false and the list is
     * dropped.
     */
    public static <T> Pools.Pool<List<T>> createListPool(int size) {
        return newPool(new Pools.SynchronizedPool<List<T>>(size), new Factory<List<T>>() {
            @Override
            public List<T> create() {
                return new ArrayList<T>();
            }
        }, new Resetter<List<T>>() {
            @Override
            public void reset(List<T> object) {
                // Cleared before the list goes back, so a later acquire always sees an empty list.
                object.clear();
            }
        });
    }

    private static <T extends Poolable> Pools.Pool<T> withDefaultResetter(
            Pools.Pool<T> pool, Factory<T> factory) {
        return newPool(pool, factory, ObjectPools.<T>defaultResetter());
    }

    private static <T> Pools.Pool<T> newPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
        return new FactoryPool<T>(pool, factory, resetter);
    }

    /**
     * The unchecked cast cannot fail at run time because the shared resetter never touches its
     * argument.
     */
    @SuppressWarnings("unchecked")
    private static <T> Resetter<T> defaultResetter() {
        return (Resetter<T>) NO_OP_RESETTER;
    }

    private static final class FactoryPool<T> implements Pools.Pool<T> {
        private final Pools.Pool<T> pool;
        private final Factory<T> factory;
        private final Resetter<T> resetter;

        FactoryPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // The inner pool returns null when it holds nothing, which triggers the factory.
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                // Logged only when verbose logging is enabled for the FactoryPools tag.
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // Marks the object in use whether it was reused or newly created.
            if (result instanceof Poolable) {
                ((Poolable) result).getTracker().setReleased(false /*isReleased*/);
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            // Marked released before reset and before the pool decides, so an object rejected by a
            // full pool still counts as released.
            if (instance instanceof Poolable) {
                ((Poolable) instance).getTracker().setReleased(true /*isReleased*/);
            }
            resetter.reset(instance);
            // False means the pool was full and did not keep the object; both pool kinds throw
            // IllegalStateException if the same instance is already in the pool.
            return this.pool.release(instance);
        }
    }

    /**
     * Factory used to create new instances.
     */
    public interface Factory<T> {
        /**
         * Returns a new instance.
         */
        T create();
    }

    /**
     * Resetter used to release resources.
     */
    public interface Resetter<T> {
        /**
         * Releases any resources held by this {@code instance}. This method will be called
         * before the instance is returned to the pool.
         */
        void reset(T instance);
    }

    /**
     * An interface to track instances pooled using {@link ObjectPools}. This is useful for
     * verifying instances used are not returned back to the pool.
     */
    public interface Poolable {
        /**
         * Returns an instance of {@link ReleaseTracker}.
         */
        ReleaseTracker getTracker();
    }
}
