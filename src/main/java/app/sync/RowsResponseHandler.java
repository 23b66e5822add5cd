/*
 * Turns a paged JSON reply from sendCachedRequest into a PagedRowsCallback.onRows call. When the
 * request is cacheable, it first saves the reply's "rows" array to the cache path that
 * sendCachedRequest reads on later calls. The ActionCallback completes before the rows are
 * delivered. Any exception while parsing, saving or delivering becomes callback.onError with the
 * exception message, and transport failures go to onError and then to ErrorReporter.
 */
package app.sync;

import com.google.android.gms.internal.ads.PagedRowsCallback;

import java.io.File;
import java.text.NumberFormat;

import org.json.JSONArray;
import org.json.JSONObject;

import app.codec.ActionCallback;
import error.HttpError;
import http.HttpRequest;
import listeners.JsonResponseListener;
import reporting.ErrorReporter;
import files.FileUtils;

public final class RowsResponseHandler implements JsonResponseListener {

    public final long startNanos;
    public final HttpRequest request;
    public final boolean cacheable;
    public final String cacheFile;
    public final ActionCallback listener;
    public final PagedRowsCallback callback;

    public RowsResponseHandler(
            long startNanos, final String tag, final HttpRequest request,
            final boolean cacheable, String cacheFile, ActionCallback listener, PagedRowsCallback callback) {
        this.startNanos = startNanos;
        this.request = request;
        this.cacheable = cacheable;
        this.cacheFile = cacheFile;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        PagedRowsCallback callback = this.callback;
        long durationNanos = System.nanoTime() - startNanos;
        request.getUrl();
        NumberFormat.getInstance().format(durationNanos);

        if(response != null) {
            try {

                // When cacheable, a missing "rows" array throws here before the listener
                // completes, so the caller gets only onError.
                if(cacheable) {
                    String cacheFile = this.cacheFile;
                    JSONArray rowsArray = response.getJSONArray("rows");
                    String finalCacheFile = FlowRequestSender.buildCachePath(cacheFile);
                    // An existing file is never overwritten, so the first reply saved under a name
                    // stays until something deletes it. A failure while writing is printed and
                    // does not stop delivery.
                    if(!FileUtils.exists(finalCacheFile)) {
                        try {
                            File cacheFileHandle = null;
                            cacheFileHandle = new File(finalCacheFile);
                            cacheFileHandle.createNewFile();
                            FileUtils.write(finalCacheFile, rowsArray.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                ActionCallback listener = this.listener;
                if(listener != null) {
                    // The listener completes before total_rows is checked, so it fires even when
                    // no rows are delivered.
                    listener.onComplete();
                }

                // A reply without total_rows, or with a negative value, delivers nothing to
                // callback; total_rows=-1 ends here with only onComplete called. A missing
                // total_pages throws and becomes onError after onComplete.
                if(response.has("total_rows") && response.getInt("total_rows") >= 0) {
                    int total_pages = response.getInt("total_pages");
                    int total_rows = response.getInt("total_rows");
                    if(callback != null) {
                        JSONArray rows = response.getJSONArray("rows");
                        callback.onRows(total_pages, total_rows, rows);
                    }
                }
            } catch (Exception e1) {
                if(callback != null) {
                    String message = e1.getMessage();
                    callback.onError(message);
                }
            }
        }
    }

    @Override
    public void onError(HttpError error) {
        long durationNanos = System.nanoTime() - startNanos;
        request.getUrl();
        NumberFormat.getInstance().format(durationNanos);

        PagedRowsCallback callback = this.callback;
        if(callback != null) {
            String message = error.getMessage();
            callback.onError(message);

        }

        ErrorReporter.report(error);
    }
}
