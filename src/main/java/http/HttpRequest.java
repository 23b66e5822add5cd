/*
 * Builds an OkHttp request from a Builder's URL, headers, tag and parameters and sends it on the
 * shared client, either queued (execute, send) or on the calling thread (run). The queued path
 * resends after a transport failure up to builder.retries times. It then reads the whole body as a
 * string, parses it for the listener's runtime type, and posts either the result or an HttpError
 * to the main looper. The blocking path writes a DownloadBuilder's successful body to disk, with
 * progress posts, and then hands an HttpResponse status to responseListener. The listener fields
 * are read when the request is built or run, so they must be set before then.
 */
package http;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import error.HttpError;
import listener.CacheListener;
import listener.ProgressListener;
import listener.ResponseListener;
import listeners.JsonResponseListener;
import multipart.FilePart;
import network.HTTPRequest;
import network.JsonArrayResponseListener;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import request.StringResponseListener;

/**
 * One request on the shared OkHttpClient ({@link HTTPRequest#client}). Parameters go as a POST
 * form (multipart when files are attached, the raw body when one is set), a request without
 * parameters is a GET. The reply is parsed for the listener's kind (JSON object, JSON array or
 * text) and delivered on the main looper.
 */
public class HttpRequest<T> {

    /**
     * OkHttp runs enqueue callbacks on its own threads, so every listener call is posted through
     * this main-looper handler, letting callers touch views.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final Builder<T> builder;
    /** how the reply is handed over; the reply status goes to responseListener */
    public int responseType;
    public ResponseListener responseListener;
    public ProgressListener progressListener;
    public ProgressListener uploadProgressListener;
    public CacheListener cacheListener;

    public HttpRequest(Builder<T> builder) {
        this.builder = builder;
    }

    public String getUrl() {
        return builder.url;
    }

    /** the tag, else the owner the caller set as callback or listener */
    public Object getTag() {
        // Example: with tag null and callback set, the callback is returned even if listener is
        // also set; with all three null the result is null and buildRequest attaches no tag.
        return builder.tag != null ? builder.tag : builder.callback != null ? builder.callback : builder.listener;
    }

    /** the priority, whichever name the caller's builder gave it */
    public int getPriority() {
        Builder<T> b = builder;
        // Takes the first nonzero field in this order. For example, priority 0, mode 0, type 2 and
        // method 5 gives 2; if all are zero, requestMode is returned, which is then 0.
        return b.priority != 0 ? b.priority : b.mode != 0 ? b.mode : b.type != 0 ? b.type : b.method != 0 ? b.method : b.requestMode;
    }

    public void send(Object listener) {
        execute(listener);
    }

    public void execute() {
        execute(null);
    }

    /**
     * Sends the request; the listener is a {@link JsonResponseListener}, a
     * {@link JsonArrayResponseListener} or a {@link StringResponseListener} (anything else only
     * sends).
     */
    public void execute(final Object listener) {
        // retries counts extra sends, so retries 2 allows up to three attempts; zero or a negative
        // value means one attempt.
        call(builder.retries, listener);
    }

    private void call(final int retriesLeft, final Object listener) {
        // buildRequest runs again for each attempt, so a retry sends the builder and
        // uploadProgressListener as they stand at that moment.
        HTTPRequest.client.newCall(buildRequest()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only onFailure (no HTTP reply at all) is retried; a reply with an error status
                // is delivered at once without retrying.
                if (retriesLeft > 0) {
                    call(retriesLeft - 1, listener);
                    return;
                }
                // Status 0 marks that no HTTP reply was received.
                deliverError(listener, new HttpError(0, e.getMessage(), e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                // try-with-resources closes the body so the connection is released. The body is
                // read before the status check so that an error reply's text becomes the HttpError
                // message.
                try (ResponseBody responseBody = response.body()) {
                    body = responseBody == null ? "" : responseBody.string();
                } catch (IOException e) {
                    // The reply arrived, so its real status code is kept even though reading the
                    // body failed.
                    deliverError(listener, new HttpError(response.code(), e.getMessage(), e));
                    return;
                }
                // isSuccessful means a 2xx code; for example, a 404 reply becomes HttpError(404,
                // body, null).
                if (!response.isSuccessful()) {
                    deliverError(listener, new HttpError(response.code(), body, null));
                    return;
                }
                // Parsing happens here on the OkHttp thread; only the listener call itself is
                // posted to the main looper.
                deliver(listener, body);
            }
        });
    }

    private static void deliver(final Object listener, final String body) {
        try {
            // The array type is checked before the object type, so a listener implementing both
            // gets a JSONArray. A null listener or one of any other type gets nothing.
            if (listener instanceof JsonArrayResponseListener) {
                final JSONArray array = new JSONArray(body);
                MAIN.post(() -> ((JsonArrayResponseListener) listener).onSuccess(array));
            } else if (listener instanceof JsonResponseListener) {
                // An empty body or a JSON array throws here and is routed to the catch below.
                final JSONObject object = new JSONObject(body);
                MAIN.post(() -> ((JsonResponseListener) listener).onResponse(object));
            } else if (listener instanceof StringResponseListener) {
                MAIN.post(() -> ((StringResponseListener) listener).onResponse(body));
            }
        } catch (Exception e) {
            // Any parse failure of a 2xx reply is reported with code 200, whatever the actual 2xx
            // code was. For example, an empty 204 reply sent to a JSON listener yields
            // HttpError(200, ...).
            deliverError(listener, new HttpError(200, e.getMessage(), e));
        }
    }

    /**
     * Uses the same type order as deliver; an error for a listener of any other type, or for null,
     * is dropped without a call.
     */
    private static void deliverError(final Object listener, final HttpError error) {
        if (listener instanceof JsonArrayResponseListener) {
            MAIN.post(() -> ((JsonArrayResponseListener) listener).onError(error));
        } else if (listener instanceof JsonResponseListener) {
            MAIN.post(() -> ((JsonResponseListener) listener).onError(error));
        } else if (listener instanceof StringResponseListener) {
            MAIN.post(() -> ((StringResponseListener) listener).onError(error));
        }
    }

    private Request buildRequest() {
        // Request.Builder defaults to GET, so the request stays a GET unless a body is set further
        // down.
        Request.Builder request = new Request.Builder().url(builder.url);
        for (Map.Entry<String, List<String>> header : builder.headers.entrySet()) {
            for (String value : header.getValue()) {
                // addHeader keeps every value, so a name mapped to two values sends two header
                // lines.
                request.addHeader(header.getKey(), value);
            }
        }
        Object tag = getTag();
        if (tag != null) {
            // The owner is stored under the Object.class key, so it can be read back with
            // request.tag(Object.class).
            request.tag(Object.class, tag);
        }
        RequestBody body = null;
        // Precedence is rawBody, then files, then params. Once rawBody is set, params and
        // fileParts are not sent; the raw text goes as UTF-8 text/plain.
        if (builder.rawBody != null) {
            body = RequestBody.create(builder.rawBody, MediaType.get("text/plain; charset=utf-8"));
        } else if (!builder.fileParts.isEmpty()) {
            // Form params go first, in insertion order, followed by each file under its key with
            // the file's own name as filename. Because fileParts is a HashMap, the order of its
            // keys is not fixed.
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : builder.params.entrySet()) {
                multipart.addFormDataPart(param.getKey(), param.getValue());
            }
            for (Map.Entry<String, List<FilePart>> files : builder.fileParts.entrySet()) {
                for (FilePart part : files.getValue()) {
                    multipart.addFormDataPart(files.getKey(), part.file.getName(),
                            RequestBody.create(part.file, MediaType.get("application/octet-stream")));
                }
            }
            body = multipart.build();
        } else if (!builder.params.isEmpty()) {
            // Without files or a raw body, params are sent URL-encoded.
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : builder.params.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            body = form.build();
        }
        if (body != null) {
            // Only a request that has a body becomes a POST. The counting wrapper is added only
            // when an upload listener is set.
            request.post(uploadProgressListener == null ? body : counting(body, uploadProgressListener));
        }
        return request.build();
    }

    /** the body, reporting each written chunk to the listener on the main looper */
    private static RequestBody counting(final RequestBody body, final ProgressListener progress) {
        // The wrapper passes on contentType and contentLength, so the request headers stay the
        // same as for the unwrapped body.
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // contentLength may be -1 when the body cannot tell its size; that value reaches
                // the listener unchanged as total.
                final long total = contentLength();
                // The body writes into this buffer, and each chunk the buffer pushes down passes
                // through write below, where its bytes are counted.
                BufferedSink counted = Okio.buffer(new ForwardingSink(sink) {
                    long done;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        done += byteCount;
                        // done keeps changing on the writer thread, so its current value is copied
                        // for the posted call. For example, three 8192-byte chunks post 8192,
                        // 16384 and 24576.
                        final long now = done;
                        MAIN.post(() -> progress.onProgress(now, total));
                    }
                });
                body.writeTo(counted);
                // Without this flush, the last buffered bytes would never reach the real sink or
                // the progress count.
                counted.flush();
            }
        };
    }

    /**
     * Runs the request on the calling thread, for the download queue: a download is written to
     * its folder with progress reports, any other request hands its status to responseListener.
     */
    public void run() {
        // execute() blocks the calling thread until the reply arrives, so this must run off the
        // main thread, where Android forbids network access.
        try (Response response = HTTPRequest.client.newCall(buildRequest()).execute()) {
            // Only a successful download that has a body is written to disk. A failed download,
            // and any other builder, goes straight to the status report.
            if (builder instanceof DownloadBuilder && response.isSuccessful() && response.body() != null) {
                DownloadBuilder<T> download = (DownloadBuilder<T>) builder;
                File dir = new File(download.dir);
                // The result of mkdirs is not checked. If the folder cannot be made, opening the
                // file throws an IOException, which is reported below as status 0.
                dir.mkdirs();
                long total = response.body().contentLength();
                long done = 0;
                byte[] buffer = new byte[8192];
                // FileOutputStream replaces any existing file with the same name.
                try (InputStream in = response.body().byteStream();
                     OutputStream out = new FileOutputStream(new File(dir, download.fileName))) {
                    // Reads up to 8192 bytes at a time. With full reads, a 20000-byte body reports
                    // 8192, 16384 and then 20000.
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (progressListener != null) {
                            final long now = done;
                            MAIN.post(() -> progressListener.onProgress(now, total));
                        }
                    }
                }
            }
            // The status is reported after the file is complete, so a listener can rely on the
            // file existing when it sees a 2xx code for a download.
            final HttpResponse status = new HttpResponse(response.code(), response.message(), builder.url);
            if (responseListener != null) {
                MAIN.post(() -> responseListener.onResponse(status));
            }
        } catch (IOException e) {
            if (responseListener != null) {
                // Status 0 means no reply. String.valueOf turns an exception without a message
                // into the text "null".
                final HttpResponse status = new HttpResponse(0, String.valueOf(e.getMessage()), builder.url);
                MAIN.post(() -> responseListener.onResponse(status));
            }
        }
    }

    /**
     * What to send: the URL, form parameters, headers, files and a tag. Callers name the priority
     * field priority, mode, type, method or requestMode; {@link #getPriority()} reads whichever is
     * set.
     */
    public static class Builder<T> {
        public final String url;
        /**
         * Keeps insertion order, which is the order the form sends. Putting a key again replaces
         * its value but keeps its first position.
         */
        public final LinkedHashMap<String, String> params = new LinkedHashMap<>();
        /**
         * Maps a header name to all its values; each value is sent as its own header line.
         */
        public final HashMap<String, List<String>> headers = new HashMap<>();
        public final HashMap<String, List<FilePart>> fileParts = new HashMap<>();
        public Object tag;
        /** the owner of the request, kept as its tag when no tag is set */
        public Object callback;
        public Object listener;
        public int priority;
        public int mode;
        public int type;
        public int method;
        public int requestMode;
        /** how many times a request that got no reply is sent again */
        public int retries;
        /** sent as the request body instead of the form parameters */
        public String rawBody;

        public Builder(String url) {
            this.url = url;
        }

        public Builder<T> addParam(String key, String value) {
            // A repeated key overwrites the earlier value, so each key is sent only once.
            params.put(key, value);
            return this;
        }

        public Builder<T> addParameter(String key, String value) {
            return addParam(key, value);
        }

        public Builder<T> param(String key, String value) {
            return addParam(key, value);
        }

        public Builder<T> setAuthorization(String value) {
            // Replaces any earlier Authorization values with one mutable list holding this value.
            headers.put("Authorization", new java.util.ArrayList<>(java.util.Collections.singletonList(value)));
            return this;
        }
    }

    public static class RequestBuilder<T> extends Builder<T> {
        public RequestBuilder(String url) {
            super(url);
        }
    }

    public static class RequestBuilder2<T> extends Builder<T> {
        public RequestBuilder2(String url) {
            super(url);
        }
    }

    public static class HttpRequestBuilder<T> extends Builder<T> {
        public HttpRequestBuilder(String url) {
            super(url);
        }
    }

    /** a file download into dir/fileName */
    public static class DownloadBuilder<T> extends Builder<T> {
        public final String dir;
        public final String fileName;

        /**
         * The file is written as fileName inside dir, and run() creates dir first if it is
         * missing.
         */
        public DownloadBuilder(String url, String dir, String fileName) {
            super(url);
            this.dir = dir;
            this.fileName = fileName;
        }
    }
}
