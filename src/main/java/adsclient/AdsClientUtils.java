/*
 * Turns an HTTP header map into a JSONObject that maps each header name to a JSONArray of its
 * values, reached through the shared instance's jsonUtil.
 */
package adsclient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/** Helpers of the ads client. */
public final class AdsClientUtils {
    public static final AdsClientUtils instance = new AdsClientUtils();

    public final JsonUtil jsonUtil = new JsonUtil();

    public static final class JsonUtil {
        /** HTTP headers as JSON: each name with the array of its values. */
        public JSONObject headersToJson(Map<String, List<String>> headers) throws JSONException {
            JSONObject json = new JSONObject();
            // A null map gives an empty object instead of an exception.
            if (headers == null) {
                return json;
            }
            for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                // Entries with a null name or a null value list are left out.
                if (header.getKey() != null && header.getValue() != null) {
                    // For example, {"Accept": ["a", "b"]} becomes {"Accept":["a","b"]}.
                    json.put(header.getKey(), new JSONArray(header.getValue()));
                }
            }
            return json;
        }
    }
}
