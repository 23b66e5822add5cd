/*
 * Prepares authentication lifecycle handling for an app instance: it checks the instance is
 * active, builds a LifecycleHelper for it, and registers a ForegroundListener so foreground
 * changes reach that helper.
 */
package auth.internal;

import android.app.Application;

import appcore.AppInstance;
import lifecycle.AppStateMonitor;

public final class AuthInitializer {

    public final LifecycleHelper lifecycleHelper;

    public AuthInitializer(AppInstance firebaseApp) {
        firebaseApp.ensureActive();
        lifecycleHelper = new LifecycleHelper(firebaseApp);
        // The monitor is initialized with the application context before its shared instance is
        // read on the next line, so the listener has an instance to attach to.
        AppStateMonitor.initialize((Application) firebaseApp.context.getApplicationContext());
        AppStateMonitor.instance.addListener(new ForegroundListener(this));
    }
}
