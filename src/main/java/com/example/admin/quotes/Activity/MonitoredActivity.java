package com.example.admin.quotes.Activity;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Base Activity that is aware of its life cycle and can notify its
 * LifecycleListeners of the change of its life cycle states.
 */
public class MonitoredActivity extends Activity {
    /**
     * Listeners are notified in registration order.
     */
    private final ArrayList<LifecycleListener> listeners = new ArrayList<LifecycleListener>();

    /**
     * Adds a Lifecycle Listener
     *
     * @param listener LifecycleListener
     */
    public void addListener(LifecycleListener listener) {
        // contains uses equals, so an equal listener is registered only once.
        if (listeners.contains(listener)) {
            return;
        }

        listeners.add(listener);
    }

    /**
     * Removes a Lifecycle Listener
     *
     * @param listener LifecycleListener
     */
    public void removeListener(LifecycleListener listener) {
        // Removing a listener that was never added does nothing. Adding or removing during a
        // callback makes the loop throw ConcurrentModificationException.
        listeners.remove(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only listeners added before this call receive onActivityCreated, for example those added
        // by a subclass before it calls super.onCreate.
        super.onCreate(savedInstanceState);
        for (LifecycleListener listener : listeners) {
            listener.onActivityCreated(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Listeners are notified after the framework has finished destroying the activity.
        super.onDestroy();
        for (LifecycleListener listener : listeners) {
            listener.onActivityDestroyed(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (LifecycleListener listener : listeners) {
            listener.onActivityStarted(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (LifecycleListener listener : listeners) {
            listener.onActivityStopped(this);
        }
    }

    /**
     * Listener to listen to the life cycle events of the monitored activity
     */
    public interface LifecycleListener {
        void onActivityCreated(MonitoredActivity activity);

        void onActivityDestroyed(MonitoredActivity activity);

        void onActivityStarted(MonitoredActivity activity);

        void onActivityStopped(MonitoredActivity activity);
    }

    /**
     * NoOpLifecycleListener implements all method of {@link MonitoredActivity.LifecycleListener},
     * but does not do anything in each call-back.
     */
    public static class NoOpLifecycleListener implements LifecycleListener {
        @Override
        public void onActivityCreated(MonitoredActivity activity) {
        }

        @Override
        public void onActivityDestroyed(MonitoredActivity activity) {
        }

        @Override
        public void onActivityStarted(MonitoredActivity activity) {
        }

        @Override
        public void onActivityStopped(MonitoredActivity activity) {
        }
    }
}
