/*
 * Reads a store item's product id, price, title and description from its JSON text, along with the
 * item type it was given.
 */
package app.billing;

import org.json.JSONException;
import org.json.JSONObject;

/** A store item's details. */
public final class SkuDetails {
    public final String itemType;
    public final String sku;
    public final String price;
    public final String title;
    public final String description;

    public SkuDetails(String itemType, String json) throws JSONException {
        this.itemType = itemType;
        // Throws JSONException if the text is not a JSON object.
        JSONObject o = new JSONObject(json);
        // optString gives an empty string for a missing key.
        sku = o.optString("productId");
        price = o.optString("price");
        title = o.optString("title");
        description = o.optString("description");
    }
}
