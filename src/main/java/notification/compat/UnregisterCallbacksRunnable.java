/*
 * Removes a TokenCallbacks from the Application's lifecycle callbacks. ActivityRecreateTask posts
 * it in a finally block after the relaunch call, so the registration is undone on the main handler
 * after earlier posted work, including the token assignment, has run.
 */
package notification.compat;

import android.app.Application;

public final class UnregisterCallbacksRunnable implements Runnable {
    public final Application application;
    public final ActivityRecreateReflection.TokenCallbacks callbacks;

    public UnregisterCallbacksRunnable(Application application, ActivityRecreateReflection.TokenCallbacks callbacks) {
        this.application = application;
        this.callbacks = callbacks;
    }

    @Override
    public final void run() {
        this.application.unregisterActivityLifecycleCallbacks(this.callbacks);
    }
}
