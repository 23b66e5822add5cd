/*
 * Runs in-app billing API version 3 calls on the service that IabServiceConnection stores in
 * service. queryAsync, launchPurchase and consume each check disposed first
 * (IllegalStateException) and then setupDone (BillingException -1008). queryAsync also claims the
 * single async slot through the synchronized markAsyncStarted and frees it with markAsyncEnded on
 * its worker thread before posting to the main thread. launchPurchase opens the store's buy
 * screen, and the activity must pass the result for REQUEST_CODE_PURCHASE to handlePurchaseResult.
 * dispose unbinds, and later checked calls throw.
 */
package dg;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.billing.Purchase;
import app.billing.SkuDetails;
import stdlib.Pair;

/**
 * In-app billing (API v3) against the store's IInAppBillingService: setup (see IabServiceConnection),
 * the owned items and their details, buying, consuming. One asynchronous operation at a time.
 */
public final class IabHelper {
    public static final String ITEM_TYPE_INAPP = "inapp";
    public static final String ITEM_TYPE_SUBS = "subs";
    /**
     * onActivityResult must route this request code to handlePurchaseResult; launchPurchase passes
     * it to startIntentSenderForResult.
     */
    public static final int REQUEST_CODE_PURCHASE = 150;

    public final Context context;
    public boolean setupDone;
    public boolean disposed;
    /**
     * Set by markAsyncStarted and cleared by markAsyncEnded; asyncOperation names the running
     * operation for the error message.
     */
    public boolean asyncInProgress;
    public String asyncOperation = "";
    public IabServiceConnection serviceConnection;
    /**
     * Set and cleared by IabServiceConnection, and set to null by dispose.
     */
    public IInAppBillingService service;

    public IabHelper(Context context) {
        // Keeps the application context, so the helper does not hold the passed context itself.
        this.context = context.getApplicationContext();
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    /** Owned items: inventory.first = sku -> SkuDetails, inventory.second = sku -> Purchase. */
    public interface PurchaseUpdateListener {
        void onQueryFinished(IabResult result, Pair inventory);
    }

    public interface PurchaseConsumeCallback {
        void onPurchaseConsumed(Purchase purchase, IabResult result);
    }

    public interface OnPurchaseFinishedListener {
        void onPurchaseFinished(IabResult result, Purchase purchase);
    }

    /**
     * Carries an IabResult, so queryAsync can hand a failure to its listener unchanged.
     */
    public static final class BillingException extends Exception {
        public final IabResult result;

        public BillingException(int response, String message) {
            super(message);
            result = new IabResult(response, message);
        }
    }

    public void checkNotDisposed() {
        if (disposed) throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
    }

    public void ensureSetupDone(String operation) throws BillingException {
        if (!setupDone) throw new BillingException(-1008, "Illegal state for operation (" + operation + "): IAB helper is not set up.");
    }

    /**
     * Being synchronized makes the test and the set one step, so two threads cannot both claim the
     * slot. A second call before markAsyncEnded throws -1008 naming the running operation.
     */
    public synchronized void markAsyncStarted(String operation) throws BillingException {
        if (asyncInProgress) {
            throw new BillingException(-1008, "Can't start async operation (" + operation + ") because another async operation (" + asyncOperation + ") is in progress.");
        }
        asyncOperation = operation;
        asyncInProgress = true;
    }

    public synchronized void markAsyncEnded() {
        asyncOperation = "";
        asyncInProgress = false;
    }

    /** Queries the owned items and the details of those and of the given skus, then answers on the main thread. */
    public void queryAsync(final List<String> moreItemSkus, final List<String> moreSubsSkus, final PurchaseUpdateListener listener)
            throws BillingException {
        // These checks come before markAsyncStarted, so a failed check leaves the slot free.
        checkNotDisposed();
        ensureSetupDone("queryInventory");
        markAsyncStarted("refresh inventory");
        // The handler is bound to the main looper, so the listener runs on the main thread
        // whichever thread called.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            IabResult result = new IabResult(0, "Inventory refresh successful.");
            Map<String, SkuDetails> details = new HashMap<>();
            Map<String, Purchase> purchases = new HashMap<>();
            try {
                // Both types fill the same maps. If the in-app query throws, subscriptions are
                // skipped, but the maps filled so far are still delivered with the error result.
                queryType(ITEM_TYPE_INAPP, moreItemSkus, details, purchases);
                queryType(ITEM_TYPE_SUBS, moreSubsSkus, details, purchases);
            } catch (BillingException e) {
                result = e.result;
            } catch (Exception e) {
                // Any other exception becomes -1001 with its message.
                result = new IabResult(-1001, "Error refreshing inventory: " + e.getMessage());
            }
            // The slot is freed before posting, so the listener may start another async operation
            // at once.
            markAsyncEnded();
            final IabResult answer = result;
            final Pair<Map<String, SkuDetails>, Map<String, Purchase>> inventory = new Pair<>(details, purchases);
            // After dispose, or without a listener, nothing is posted, but the slot is still
            // freed.
            if (!disposed && listener != null) handler.post(() -> listener.onQueryFinished(answer, inventory));
        }).start();
    }

    /**
     * Pages through owned items with the continuation token until none comes back, and throws with
     * the code on a non-zero response. Each Purchase is keyed by sku, so a repeated sku keeps the
     * last. It then asks for details of those skus plus any extra ones not already listed.
     */
    private void queryType(String type, List<String> moreSkus, Map<String, SkuDetails> details, Map<String, Purchase> purchases)
            throws Exception {
        ArrayList<String> skus = new ArrayList<>();
        String token = null;
        do {
            Bundle owned = service.getPurchases(3, context.getPackageName(), type, token);
            int response = owned.getInt("RESPONSE_CODE", 0);
            if (response != 0) throw new BillingException(response, "Error querying owned items.");
            ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            for (int i = 0; data != null && i < data.size(); i++) {
                // A missing signature list gives each purchase an empty signature.
                Purchase purchase = new Purchase(type, data.get(i), signatures == null ? "" : signatures.get(i));
                purchases.put(purchase.sku, purchase);
                skus.add(purchase.sku);
            }
            token = owned.getString("INAPP_CONTINUATION_TOKEN");
        } while (token != null && !token.isEmpty());
        if (moreSkus != null) {
            for (String sku : moreSkus) if (!skus.contains(sku)) skus.add(sku);
        }
        // With no owned and no extra skus the details call is skipped.
        if (skus.isEmpty()) return;
        Bundle query = new Bundle();
        query.putStringArrayList("ITEM_ID_LIST", skus);
        Bundle answer = service.getSkuDetails(3, context.getPackageName(), type, query);
        ArrayList<String> list = answer.getStringArrayList("DETAILS_LIST");
        for (int i = 0; list != null && i < list.size(); i++) {
            SkuDetails sku = new SkuDetails(type, list.get(i));
            details.put(sku.sku, sku);
        }
    }

    /** Starts the store's buy flow for a subscription; the answer comes to the activity's onActivityResult. */
    public void launchPurchase(Activity activity, String sku, OnPurchaseFinishedListener listener) throws BillingException {
        checkNotDisposed();
        ensureSetupDone("launchPurchaseFlow");
        try {
            // Always a subscription, with an empty developer payload.
            Bundle buy = service.getBuyIntent(3, context.getPackageName(), sku, ITEM_TYPE_SUBS, "");
            int response = buy.getInt("RESPONSE_CODE", 0);
            PendingIntent intent = buy.getParcelable("BUY_INTENT");
            // A refusal or a missing intent goes to the listener right away with the service's
            // code, and the method returns without throwing.
            if (response != 0 || intent == null) {
                if (listener != null) listener.onPurchaseFinished(new IabResult(response, "Unable to buy item."), null);
                return;
            }
            activity.startIntentSenderForResult(intent.getIntentSender(), REQUEST_CODE_PURCHASE, new Intent(), 0, 0, 0);
        } catch (Exception e) {
            // Any exception in the try, including one from the listener or the intent sender,
            // becomes BillingException -1004.
            throw new BillingException(-1004, "Failed to send intent: " + e.getMessage());
        }
    }

    /** The buy flow's answer (from onActivityResult of REQUEST_CODE_PURCHASE). */
    public void handlePurchaseResult(int resultCode, Intent data, OnPurchaseFinishedListener listener) {
        if (listener == null) return;
        // A cancelled screen and missing data both report -1005.
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onPurchaseFinished(new IabResult(-1005, "User canceled."), null);
            return;
        }
        // A missing response code reads as 0, so success then depends on the purchase data being
        // present.
        int response = data.getIntExtra("RESPONSE_CODE", 0);
        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
        String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
        try {
            if (response != 0 || purchaseData == null) {
                listener.onPurchaseFinished(new IabResult(response, "Problem purchasing item."), null);
            } else {
                listener.onPurchaseFinished(new IabResult(0, "Success"), new Purchase(ITEM_TYPE_SUBS, purchaseData, signature));
            }
        } catch (JSONException e) {
            // Purchase data that does not parse reports -1002 with no purchase.
            listener.onPurchaseFinished(new IabResult(-1002, "Failed to parse purchase data."), null);
        }
    }

    /** Consumes a bought item; throws when the store refuses. */
    public void consume(Purchase purchase) throws BillingException {
        checkNotDisposed();
        ensureSetupDone("consume");
        try {
            // Consumes by the purchase token. The BillingException thrown for a non-zero response
            // is not a RemoteException, so it passes the catch unchanged.
            int response = service.consumePurchase(3, context.getPackageName(), purchase.token);
            if (response != 0) throw new BillingException(response, "Error consuming sku " + purchase.sku);
        } catch (android.os.RemoteException e) {
            throw new BillingException(-1001, "Remote exception while consuming. " + purchase);
        }
    }

    public void dispose() {
        // setupDone is cleared first, so ensureSetupDone fails too. Unbinding happens only with
        // both a connection and a service, and its errors are ignored.
        setupDone = false;
        if (serviceConnection != null && service != null) {
            try {
                context.unbindService(serviceConnection);
            } catch (Exception ignored) {
            }
        }
        disposed = true;
        service = null;
        serviceConnection = null;
    }
}
