package app.billing;

import org.json.JSONException;
import org.json.JSONObject;

/** One owned item, from the store's purchase data. */
public final class Purchase {
    public final String itemType;
    public final String json;
    public final String signature;
    public final String sku;
    public final String token;
    public final long purchaseTime;
    /** Bought and not cancelled (purchaseState 0). */
    public final boolean active;
    /** When the subscription ends, when the store says (0 otherwise). */
    public final long expiryTime;

    public Purchase(String itemType, String json, String signature) throws JSONException {
        this.itemType = itemType;
        this.json = json;
        this.signature = signature;
        JSONObject o = new JSONObject(json);
        sku = o.optString("productId");
        token = o.optString("token", o.optString("purchaseToken"));
        purchaseTime = o.optLong("purchaseTime");
        active = o.optInt("purchaseState", 0) == 0;
        expiryTime = o.optLong("expiryTimeMillis", 0);
    }

    @Override
    public String toString() {
        return "PurchaseInfo(type:" + itemType + "):" + json;
    }
}
