/*
 * Runs a deferred action chosen by kind; for any kind other than 0 the target must be an ad event
 * holder, whose banner view goes to the ads manager to load.
 */
package app.runnables;

import app.ads2.AdsManager;
import checks.Checks;
import app.ui.lists.EventAdapter;

public final class DispatchRunnable implements Runnable {

    public final Object target;
    public final int kind;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch(kind) {
            case 0:
                DatabaseWrapper wrapper = (DatabaseWrapper) target;
                Checks.checkParameter(wrapper, "this$0");
                throw null;

            default:
                EventAdapter.AdEventHolder holder = (EventAdapter.AdEventHolder) target;
                // The holder's adView field is read when run executes, not when the task is built.
                AdsManager.loadBanner(holder.adView);
                break;
        }
    }
}
