/*
 * Upload listener for a local recording row. After the upload it logs an analytics event, marks
 * the row "Uploaded." and measures the local file's duration. It then sends an addMyRecording
 * request with the file name, the duration, the size from the upload response and the current
 * user, and that reply marks the row "Added.". An upload error shows its message in the row's
 * status text.
 */
package recordings;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;

import app.codec.JsonResponseHandler;
import app.codec.UploadListener;
import app.loader.CacheKeys;
import app.profile2.AppSettings;
import app.sync.FlowRequestSender;

import com.galvator.libs.FrameworkApplication;

import org.json.JSONObject;

import analytics.Analytics;

public final class UploadCallback implements UploadListener {
    public final RecordingAdapter.RecordingViewHolder holder;

    public UploadCallback(RecordingAdapter.RecordingViewHolder holder) {
        this.holder = holder;
    }

    public final void onUploaded(JSONObject mainObject) {
        RecordingAdapter.RecordingViewHolder holder = this.holder;
        Analytics.logEvent("upload_bne_recording", holder.recording.getFileName(), "all");
        holder.binding.status.setText("Uploaded.");

        // The size comes from the upload response, not from the local file, and is 0 if missing.
        final long length = JsonResponseHandler.optLong(mainObject, "size", 0);
        String duration = "00:00";
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            final Uri uri = Uri.parse(holder.recording.getFilePath());
            mmr.setDataSource(FrameworkApplication.getContext(), uri);
            // Duration metadata is in milliseconds, and integer division drops the remainder, so
            // 90500 becomes 90 seconds before formatting. A null value or any failure keeps
            // "00:00".
            String millis = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = Analytics.formatDuration(Integer.parseInt(millis) / 1000);
        } catch (Exception ignored) {
        } finally {
            // release is wrapped so that a failure while releasing cannot escape onUploaded.
            try {
                mmr.release();
            } catch (Exception ignored) {
            }
        }

        // The same name that was logged above, sent as aid.
        String aid = holder.recording.getFileName();
        androidx.activity.n_2 callback = new androidx.activity.n_2(0) {
            @Override
            public final void onReply(JSONObject mainObject) {
                holder.binding.status.setText("Added.");
            }
        };

        Bundle requestData = androidx.activity.StringPairBundle.of("tag", "addMyRecording", "a", "add");
        requestData.putString("aid", aid);
        requestData.putString("duration", duration);
        requestData.putString("size", String.valueOf(length));
        requestData.putString("userid", AppSettings.getUserId());
        requestData.putString("username", AppSettings.getUserName());

        FlowRequestSender.sendUpdateData(CacheKeys.ApiConfig.recordingsUrl, requestData, 2, callback);
    }

    public final void onUploadError(String error) {
        holder.binding.status.setText("Uploading error: " + error);
    }
}
