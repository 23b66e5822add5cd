/*
 * Tracks in-app purchase state for two configured product IDs and publishes it to preferences,
 * config storage and the home screen. The billing helper's async inventory query delivers results
 * to purchaseListener. That listener records whether the primary item is active and whether the
 * secondary item is owned, and stores both SKU details. It also starts consuming an owned
 * secondary item on a background thread. retryScheduler reissues the same query to the same
 * listener, and activity must be set before a successful result arrives because the listener
 * writes through it.
 */
package app.iap;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;

import app.billing.ConsumeTask;
import app.billing.Purchase;
import app.billing.RetryHelper;
import app.billing.SkuDetails;
import dg.IabHelper;
import dg.IabResult;
import dg.PurchaseReceiver;
import stdlib.Pair;
import home.HomeActivityHolder;
import config.ConfigStore;

import java.util.ArrayList;
import java.util.Map;

public final class IapManager {

    /**
     * Shared singleton, assigned by every constructor call, so the most recently constructed
     * manager is the one getInstance returns.
     */
    public static IapManager instance;
    public static IabHelper iabHelper;
    public PurchaseReceiver purchaseReceiver;
    public final ArrayList<SkuDetails> skus;
    public boolean hasOwned = false;
    public boolean hasActive = false;
    public Purchase lastPurchase = null;
    public Activity activity;
    public Listener listener;
    /**
     * Reruns the inventory query with null arguments, routed to purchaseListener; a
     * BillingException is dropped, so a failed retry does nothing further.
     */
    public final RetryHelper retryScheduler =
            new RetryHelper(new RetryHelper.RetryAction() {
                @Override
                public void retry() {
                    try {
                        IapManager.iabHelper.queryAsync(null, null,
                                IapManager.this.purchaseListener);
                    } catch (IabHelper.BillingException e) {
                    }
                }
            });
    public final IabHelper.PurchaseUpdateListener purchaseListener = new IabHelper.PurchaseUpdateListener() {
        @Override
        public void onQueryFinished(IabResult response, Pair inventory) {
            // With no static helper left, the result is not applied at all.
            if (IapManager.iabHelper == null) {
                return;
            }
            final boolean failed = response.responseCode != 0;

            if (failed) {
                response.toString();
            } else {
                // inventory.second maps each SKU to its Purchase and inventory.first maps each SKU
                // to its SkuDetails; a SKU absent from a map yields null.
                Purchase primaryPurchase = (Purchase) ((Map<?, ?>) inventory.second).get(IapProductIds.primarySku);
                IapManager.this.hasActive = primaryPurchase != null && primaryPurchase.active;
                Purchase secondaryPurchase = (Purchase) ((Map<?, ?>) inventory.second).get(IapProductIds.secondarySku);
                // Any purchase record for the secondary SKU counts as owned, whatever its state.
                IapManager.this.hasOwned = secondaryPurchase != null;
                SkuDetails secondaryDetails = (SkuDetails) ((Map<?, ?>) inventory.first).get(IapProductIds.secondarySku);
                SkuDetails primaryDetails = (SkuDetails) ((Map<?, ?>) inventory.first).get(IapProductIds.primarySku);
                IapManager.this.skus.add(primaryDetails);
                IapManager.this.skus.add(secondaryDetails);
                IapManager.this.lastPurchase = primaryPurchase;

                if (IapManager.this.hasOwned) {
                    try {
                        final IabHelper client = IapManager.iabHelper;
                        IabHelper.PurchaseConsumeCallback callback = new IabHelper.PurchaseConsumeCallback() {
                            @Override
                            public void onPurchaseConsumed(Purchase purchase, IabResult result) {
                            }
                        };
                        // Both checks run before markAsyncStarted, so if either throws, no async
                        // operation is marked and no thread starts.
                        client.checkNotDisposed();
                        client.ensureSetupDone("consume");
                        ArrayList<Purchase> list = new ArrayList<>();
                        list.add(secondaryPurchase);
                        Handler handler = new Handler();
                        client.markAsyncStarted("consume");
                        // Consume the owned item on a background thread, reporting back on this thread's handler.
                        new Thread(new ConsumeTask(client, list, callback, handler)).start();
                    } catch (IabHelper.BillingException e) {
                        e.printStackTrace();
                    }

                }

                // Mode 0 is MODE_PRIVATE, the activity's own preference file; activity must be
                // non-null here.
                final SharedPreferences.Editor editor =
                        IapManager.this.activity.getPreferences(0).edit();
                editor.putBoolean("ouf", IapManager.this.hasOwned);
                editor.apply();
                ConfigStore.putBoolean(IapManager.this.hasActive, "bbc");
                IapManager.Listener current = IapManager.this.listener;

                if (current != null) {
                    // The listener must be a HomeActivityHolder or this cast throws
                    // ClassCastException; the home view model's visible flag then follows
                    // hasActive.
                    HomeActivityHolder homeActivityHolder = (HomeActivityHolder) current;
                    homeActivityHolder.activity.viewModel.visible.setValue(IapManager.getInstance().hasActive);
                }
            }
        }
    };

    public IapManager() {
        instance = this;
        skus = new ArrayList<>();
    }

    /**
     * Returns the shared manager, creating one on first use; a manager built directly with new
     * also becomes the shared one.
     */
    public static IapManager getInstance() {
        if (instance == null) {
            instance = new IapManager();
        }

        return instance;
    }

    public interface Listener {
    }
}
