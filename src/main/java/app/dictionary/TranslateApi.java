package app.dictionary;

import app.loader.CacheKeys;
import network.NetworkUtils;

public final class TranslateApi {

    public interface TranslateCallback {
        void onStart();

        void onResult(TranslateResult result);

        void onError(String translated);

        final class TranslateResult {
            public String text;

            /**
             * Stores the text exactly as given.
             */
            public TranslateResult(String textd) {
                this.text = "";
                this.text = textd;
            }
        }
    }

    /**
     * Offline, no callback method is called at all, so the UI keeps its previous state. The
     * callback must be non-null, since onStart is called on it directly.
     */
    public static void translate(String query, TranslateCallback callback) {
        if (NetworkUtils.isConnected()) {
            callback.onStart();
            String endpoint = CacheKeys.ApiConfig.translateUrl;
            d3.d_2.d_3 builder = new d3.d_2.d_3<>(endpoint);
            // The "l" parameter is always "vi", whatever the target language setting.
            builder.a("l", "vi");
            builder.a("w", query);
            builder.c = "req_h_translate";
            builder.a = 1;
            new d3.d_2<>(builder).f(new RequestHandler(callback, query));
        }

    }
}
