/*
 * Runnable that ActivityRecreateTask posts to the main handler to store the activity's token in a
 * TokenCallbacks, so the assignment runs on that handler's thread in post order.
 */
package notification.compat;

public final class ActivityCallbackRunnable implements Runnable {
    public final ActivityRecreateReflection.TokenCallbacks callbacks;
    public final Object value;

    public ActivityCallbackRunnable(ActivityRecreateReflection.TokenCallbacks callbacks, Object value) {
        this.callbacks = callbacks;
        this.value = value;
    }

    @Override
    public final void run() {
        this.callbacks.token = this.value;
    }
}
