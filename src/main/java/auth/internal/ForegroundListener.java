/*
 * Reacts to app state changes reported by AppStateMonitor. On a switch to the foreground it
 * removes the helper's pending task from the helper's handler; background switches are ignored.
 */
package auth.internal;

import lifecycle.AppStateMonitor;

public final class ForegroundListener implements AppStateMonitor.StateListener {

    public final AuthInitializer initializer;

    @Override
    public final void onStateChanged(boolean foreground) {
        if (foreground) {
            LifecycleHelper helper = this.initializer.lifecycleHelper;
            helper.handler.removeCallbacks(helper.task);
        }
    }

    public ForegroundListener(AuthInitializer initializer) {
        this.initializer = initializer;
    }
}
