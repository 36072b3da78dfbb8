/*
 * Holds a released flag that ObjectPools' wrapper sets on acquire and release, so pooled objects
 * can call throwIfReleased to detect use after release. The private constructor allows only the
 * nested implementation, which create returns.
 */
package unnamed;

public abstract class ReleaseTracker {
    public static ReleaseTracker create() {
        return new ReleaseTrackerImpl();
    }

    private ReleaseTracker() {
        // Disallow extending this class.
    }

    /*package*/
    abstract void setReleased(boolean isReleased);

    /**
     * Throws if this was previously released.
     */
    public abstract void throwIfReleased();

    private static class ReleaseTrackerImpl extends ReleaseTracker {
        /**
         * Volatile so that a release on one thread is seen by throwIfReleased on another.
         */
        private volatile boolean released;

        ReleaseTrackerImpl() {
        }

        @Override
        public void throwIfReleased() {
            if (released) {
                throw new IllegalStateException("Already released");
            }
        }

        @Override
        public void setReleased(boolean isReleased) {
            this.released = isReleased;
        }
    }
}
