package app.codec;

import org.json.JSONObject;

/**
 * Result of a file upload: the server's JSON reply, or the error text ("#nointernet" offline).
 */
public interface UploadListener {
    void onUploaded(JSONObject response);

    void onUploadError(String error);
}
