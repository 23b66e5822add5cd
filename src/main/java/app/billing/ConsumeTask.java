/*
 * Runs on a worker thread, consuming each purchase in list order through IabHelper. Each outcome
 * is posted to the given handler's thread for the callback. When the loop ends, it tells the
 * helper that its async operation is over.
 */
package app.billing;

import android.os.Handler;

import java.util.List;

import dg.IabHelper;
import dg.IabResult;

/** Consumes the purchases one by one off the main thread and reports each on the handler's thread. */
public final class ConsumeTask implements Runnable {
    public final IabHelper helper;
    public final List<Purchase> purchases;
    public final IabHelper.PurchaseConsumeCallback callback;
    public final Handler handler;

    public ConsumeTask(IabHelper helper, List<Purchase> purchases, IabHelper.PurchaseConsumeCallback callback, Handler handler) {
        this.helper = helper;
        this.purchases = purchases;
        this.callback = callback;
        this.handler = handler;
    }

    @Override
    public void run() {
        // A failed consume only changes that purchase's result, and the loop goes on with the next
        // purchase.
        for (final Purchase purchase : purchases) {
            IabResult result;
            try {
                helper.consume(purchase);
                // Response code 0 marks success.
                result = new IabResult(0, "Successful consume of sku " + purchase.sku);
            } catch (IabHelper.BillingException e) {
                result = e.result;
            }
            // A final copy is needed so the posted lambda can capture the result.
            final IabResult answer = result;
            // With no callback, purchases are still consumed but nothing is posted.
            if (callback != null) handler.post(() -> callback.onPurchaseConsumed(purchase, answer));
        }
        // This runs on this worker thread, possibly before the posted callbacks have run.
        helper.markAsyncEnded();
    }
}
