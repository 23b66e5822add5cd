/*
 * Sends a word to the translation endpoint from CacheKeys.ApiConfig and reports back through
 * TranslateCallback. RequestHandler turns the HTTP reply into onResult or onError, and onStart
 * fires before the request goes out.
 */
package app.dictionary;

import app.loader.CacheKeys;
import http.HttpRequest;
import network.NetworkUtils;

public final class TranslateApi {

    public interface TranslateCallback {
        void onStart();

        void onResult(TranslateResult result);

        void onError(String translated);

        final class TranslateResult {
            public String text;

            public TranslateResult(String text) {
                this.text = "";
                this.text = text;
            }
        }
    }

    public static void translate(String query, TranslateCallback callback) {
        // With no connection, the method returns without calling the callback at all, unlike
        // WordLookup.lookup, which reports offline through onError.
        if (NetworkUtils.isConnected()) {
            callback.onStart();
            String endpoint = CacheKeys.ApiConfig.translateUrl;
            HttpRequest.Builder builder = new HttpRequest.Builder<>(endpoint);
            // Sends a fixed "l" parameter with the query as "w"; the tag names the request for
            // HttpRequest.
            builder.addParam("l", "vi");
            builder.addParam("w", query);
            builder.tag = "req_h_translate";
            builder.priority = 1;
            new HttpRequest<>(builder).execute(new RequestHandler(callback, query));
        }

    }
}
