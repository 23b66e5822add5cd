/*
 * Builds and sends authenticated HTTP requests from a Bundle and routes each reply to a response
 * handler: sendCommand to SingleRowHandler, sendCachedRequest to RowsResponseHandler, and
 * sendUpdateData to ResultErrorHandler. Each send method reads the control flags tag, cacheFile
 * and skipError and strips them from the bundle. It then adds the same fixed parameters and bearer
 * header, and sends every remaining key as a parameter, except php_input in sendUpdateData, which
 * becomes the raw body. sendCachedRequest first looks for a cache file under /dbs. On a miss,
 * RowsResponseHandler may write the reply to the path buildCachePath gives for that same name, so
 * later calls are served from disk.
 */
package app.sync;

import android.os.Bundle;

import androidx.activity.n_2;

import com.google.android.gms.internal.ads.PagedRowsCallback;
import com.google.android.gms.internal.firebase_auth_api.StorageFolders;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.codec.ActionCallback;
import app.codec.JsonResponseHandler;
import app.profile2.AppSettings;
import config.ConfigStore;
import appinfo.AppContext;
import http.HttpRequest;
import network.NetworkUtils;
import files.FileUtils;
import extras.BundleExtras;

public class FlowRequestSender {

    /**
     * Cache files live under the "/dbs" folder of the directory from StorageFolders.rootPath().
     * The same name always maps to the same path, which lets sendCachedRequest find what
     * RowsResponseHandler wrote.
     */
    public static String buildCachePath(String cacheFile) {
        return FileUtils.join(FileUtils.join(StorageFolders.getInstance().rootPath(), "/dbs"), cacheFile);
    }


    /**
     * Sends a request whose reply goes to SingleRowHandler. Only the first of listeners is used,
     * and the retry count is fixed at 4 rather than taken from a parameter.
     */
    public static void sendCommand(String baseUrl, Bundle options, final JsonResponseHandler callback, final ActionCallback... listeners) {
        final ActionCallback listener = listeners.length > 0 ? listeners[0] : null;

        // Extract control flags and tag at the beginning
        boolean skipErrorCheck = BundleExtras.getString(options, "skipError", "false").equals("true");
        String tag = "LiveAppFlowManager>".concat(BundleExtras.getString(options, "tag", "sync_SendCommand"));
        String cacheFile = BundleExtras.getString(options, "cacheFile", "E404");

        // Remove control flags from bundle before sending request
        options.remove("tag");
        // Every key left in the bundle becomes a request parameter, so the flags must be gone
        // before the loop below; the caller's bundle is changed in place.
        options.remove("cacheFile");
        options.remove("skipError");

        // onStop runs before the connectivity check, so the handler gets it even when no request
        // is sent.
        callback.onStop();

        if (!NetworkUtils.isConnected()) {
            if (!skipErrorCheck) {
                NetworkUtils.showNoInternet();
            }
            // With no connection, onStart is the only signal the handler gets; skipError=true
            // hides only the no-internet notice, not this call.
            callback.onStart();
            return;
        }

        int retries = 4;
        long startTime = System.nanoTime();
        // All three send methods add the same fixed parameters pid, v, l, iss and v2, plus a
        // bearer header built from ConfigStore key "bbh".
        HttpRequest.RequestBuilder2 builder = new HttpRequest.RequestBuilder2<>(baseUrl);
        AppContext.getInstance();
        builder.addParameter("pid", "3");
        builder.addParameter("v", AppContext.getInstance().getVersion());
        builder.addParameter("l", AppSettings.getLanguage());
        builder.addParameter("iss", "am");
        builder.addParameter("v2", "1");
        builder.setAuthorization("Bearer " + ConfigStore.getString("bbh", ""));
        builder.tag = tag;
        builder.retries = retries;

        for (String key : options.keySet()) {
            // Values are read with Bundle.getString, so a key stored under a non-String type reads
            // as null here.
            builder.addParameter(key, options.getString(key));
        }

        HttpRequest request = new HttpRequest(builder);
        // startTime is taken before execute so the handler can measure the time from send to
        // reply.
        request.execute(new SingleRowHandler(startTime, tag, request, listener, callback));
    }

    /**
     * Serves paged rows from a cache file when one parses, otherwise fetches them; a retries value
     * of 0 means the default of 4.
     */
    public static void sendCachedRequest(String baseUrl, Bundle options, int retries, final PagedRowsCallback callback, final ActionCallback... listeners) {
        final ActionCallback listener = listeners.length > 0 ? listeners[0] : null;

        // Extract control flags and tag at the beginning
        boolean skipErrorCheck = BundleExtras.getString(options, "skipError", "false").equals("true");
        String tag = "LiveAppFlowManager>".concat(BundleExtras.getString(options, "tag", "sync_SendCommand"));
        String cacheFile = BundleExtras.getString(options, "cacheFile", "E404");
        // E404 is the default when no cacheFile flag is given, so only a named cache makes the
        // reply cacheable; for example, cacheFile=feed gives true and no flag gives false.
        boolean cacheable = !cacheFile.equals("E404");

        // Remove the cache file written under the default name
        String trashCachePath = buildCachePath("E404");
        // Deleting the default-name file means a call without cacheFile never hits a cache below
        // and always goes to the network.
        if(FileUtils.exists(trashCachePath)) {
            FileUtils.delete(trashCachePath);
        }

        // Check cache first
        String sourceCachePath = buildCachePath(cacheFile);
        if(FileUtils.exists(sourceCachePath)) {
            String json = FileUtils.read(sourceCachePath).toString();
            JSONArray results = null;

            try {
                results = new JSONArray(json);
            } catch (JSONException e) {
                e.printStackTrace();
                // Fall back to reading the content as a JSON object
                try {
                    results = new JSONArray().put(new JSONObject(json));
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            // An empty array, or a file that fails both parses and leaves results null, counts as
            // a miss and falls through to the network request.
            if(results != null && results.length() > 0) {
                if(listener != null) {
                    listener.onComplete();
                }
                // A cache hit always reports 1 page and 1 row, whatever the array's real length; a
                // cached array of 20 rows arrives as onRows(1, 1, rows).
                callback.onRows(1, 1, results);
                return;
            }
        }

        // Remove control flags from bundle before sending request to server
        options.remove("tag");
        // The flags are stripped only after the cache check, so on a cache hit the caller's bundle
        // still holds them.
        options.remove("cacheFile");
        options.remove("skipError");

        // onStart is called only when no usable cache was found, and before the connection check.
        callback.onStart();

        if (!NetworkUtils.isConnected()) {
            if (!skipErrorCheck) {
                NetworkUtils.showNoInternet();
            }
            // The "#nointernet" marker reaches onError even when skipError hides the notice.
            callback.onError("#nointernet");
            return;
        }

        if (retries == 0) {
            // Only 0 is replaced; any other value, negative ones included, goes to the builder
            // unchanged.
            retries = 4;
        }

        long requestTime = System.nanoTime();
        HttpRequest.RequestBuilder2 builder = new HttpRequest.RequestBuilder2<>(baseUrl);
        AppContext.getInstance();
        builder.addParameter("pid", "3");
        builder.addParameter("v", AppContext.getInstance().getVersion());
        builder.addParameter("l", AppSettings.getLanguage());
        builder.addParameter("iss", "am");
        builder.addParameter("v2", "1");
        builder.setAuthorization("Bearer " + ConfigStore.getString("bbh", ""));
        builder.tag = tag;
        builder.retries = retries;

        for (String key : options.keySet()) {
            builder.addParameter(key, options.getString(key));
        }

        HttpRequest request = new HttpRequest(builder);
        // The handler gets the cache name and the cacheable flag so it can save the reply to the
        // same path checked above.
        request.execute(new RowsResponseHandler(requestTime, tag, request, cacheable, cacheFile, listener, callback));
    }

    /**
     * Sends a request whose reply goes to ResultErrorHandler; callback may be null here, since
     * every call on it is guarded.
     */
    public static void sendUpdateData(String baseUrl, Bundle options, int retries, final n_2 callback) {
        // Extract control flags and tag at the beginning
        String tag = BundleExtras.getString(options, "tag", "send_UpdateDataRequest");
        boolean skipErrorCheck = BundleExtras.getString(options, "skipError", "false").equals("true");

        // The connection check comes before the flags are removed, so with no connection the
        // bundle is left unchanged.
        if (!NetworkUtils.isConnected()) {
            if (!skipErrorCheck) {
                NetworkUtils.showNoInternet();
            }
            if(callback != null) {
                callback.onError("#nointernet");
            }
            return;
        }

        // Remove control flags from bundle before sending request
        options.remove("tag");
        options.remove("cacheFile");
        options.remove("skipError");

        if (retries == 0) {
            retries = 4;
        }

        long requestTime = System.nanoTime();
        HttpRequest.RequestBuilder2 builder = new HttpRequest.RequestBuilder2<>(baseUrl);
        AppContext.getInstance();
        builder.addParameter("pid", "3");
        builder.addParameter("v", AppContext.getInstance().getVersion());
        builder.addParameter("l", AppSettings.getLanguage());
        builder.addParameter("iss", "am");
        builder.addParameter("v2", "1");
        builder.setAuthorization("Bearer " + ConfigStore.getString("bbh", ""));
        builder.tag = tag;
        builder.retries = retries;

        for (String key : options.keySet()) {
            String value;
            if (key.equals("php_input")) {
                // Sent as the raw request body instead of a parameter
                value = options.getString(key);
                builder.rawBody = value;
            } else {
                value = options.getString(key);
                builder.addParameter(key, value);
            }
        }

        HttpRequest request = new HttpRequest(builder);
        request.execute(new ResultErrorHandler(requestTime, tag, request, callback));
    }
}
