/*
 * Asks the server to delete one of the user's files: a bundle with a fixed tag and action, the
 * current user id and the given id goes to the recordings URL via the inherited update sender.
 */
package api;

import app.loader.CacheKeys;
import app.profile2.AppSettings;
import app.sync.FlowRequestSender;

import android.os.Bundle;

import androidx.activity.n_2;
import androidx.activity.StringPairBundle;

/**
 * Request to delete a file of the user from server.
 */
public final class DeleteFileRequest extends FlowRequestSender {

    public static void send(String rawTitle, n_2 callback) {
        Bundle data = StringPairBundle.of("tag", "sync_deleteMyFile", "a", "delete-one");
        data.putString("userid", AppSettings.getUserId());
        data.putString("aid", rawTitle);
        sendUpdateData(CacheKeys.ApiConfig.recordingsUrl, data, 2, callback);
    }

}
