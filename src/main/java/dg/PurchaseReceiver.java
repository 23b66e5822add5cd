package dg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.iap.IapManager;

/** The store announces changed purchases: the owned items are queried again. */
public final class PurchaseReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.android.vending.billing.PURCHASES_UPDATED";

    @Override
    public void onReceive(Context context, Intent intent) {
        IapManager.getInstance().retryScheduler.retry();
    }
}
