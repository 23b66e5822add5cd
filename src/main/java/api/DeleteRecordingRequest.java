/*
 * Asks the server to delete one of the user's recordings: a bundle with its own tag and action,
 * the given id and the current user id is posted to the recordings URL through the inherited
 * update sender.
 */
package api;

import app.loader.CacheKeys;
import app.profile2.AppSettings;
import app.sync.FlowRequestSender;

import android.os.Bundle;

import androidx.activity.n_2;
import androidx.activity.StringPairBundle;

/**
 * Request to delete a recording of the user from server.
 */
public final class DeleteRecordingRequest extends FlowRequestSender {

    public static void send(String shortName, n_2 callback) {
        Bundle data = StringPairBundle.of("tag", "deleteMyRecording", "a", "remove");
        data.putString("aid", shortName);
        data.putString("userid", AppSettings.getUserId());
        sendUpdateData(CacheKeys.ApiConfig.recordingsUrl, data, 2, callback);
    }

}
