// Stand-in for Google Play's in-app billing service (com.android.vending, billing API v3): the store is
// not rebuilt here. It answers unpaid: nothing is owned and nothing can be bought. Only a test's own
// call to setOwnedForTest makes it report an item as owned.
package com.android.vending.billing;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** A local binder of IInAppBillingService; tests hand it to the app's bindService. */
public class InAppBillingService extends IInAppBillingService.Stub {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

    /** sku -> {purchase data JSON, signature}; empty unless a test fills it. */
    private static final Map<String, String[]> owned = new LinkedHashMap<>();

    /** For tests only: report sku as owned with the given purchase data and signature. */
    public static synchronized void setOwnedForTest(String sku, String purchaseData, String signature) {
        owned.put(sku, new String[] {purchaseData, signature});
    }

    /** For tests only: back to nothing owned. */
    public static synchronized void clearOwnedForTest() {
        owned.clear();
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return BILLING_RESPONSE_RESULT_OK;
    }

    /** No store catalogue here: no details for any item. */
    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
        answer.putStringArrayList("DETAILS_LIST", new ArrayList<>());
        return answer;
    }

    /** Nothing can be bought. */
    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE);
        return answer;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> skus = new ArrayList<>(), data = new ArrayList<>(), signatures = new ArrayList<>();
        synchronized (InAppBillingService.class) {
            for (Map.Entry<String, String[]> e : owned.entrySet()) {
                skus.add(e.getKey());
                data.add(e.getValue()[0]);
                signatures.add(e.getValue()[1]);
            }
        }
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
        answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return answer;
    }

    /** Consuming removes an owned item whose purchase data carries the token. */
    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        synchronized (InAppBillingService.class) {
            for (Map.Entry<String, String[]> e : owned.entrySet()) {
                String data = e.getValue()[0];
                if (purchaseToken != null && data != null && data.contains("\"" + purchaseToken + "\"")) {
                    owned.remove(e.getKey());
                    return BILLING_RESPONSE_RESULT_OK;
                }
            }
        }
        return BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED;
    }
}
