package app.billing;

/** Runs the billing query again when asked (e.g. when the store reports changed purchases). */
public final class RetryHelper {
    public interface RetryAction {
        void retry();
    }

    public final RetryAction action;

    public RetryHelper(RetryAction action) {
        this.action = action;
    }

    public void retry() {
        action.retry();
    }
}
