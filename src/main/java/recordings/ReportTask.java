/*
 * Dialog callback that reports a discover recording. On the positive button it sends a
 * likeRecording request with action "report", the rid and aid, the current user's id and name, and
 * an empty comment. The reply handler stores the reply time and shows a thank-you toast. Only if
 * the response has more than one key and result "success" does it store the new report count and
 * post LikeUpdateRunnable to the main thread.
 */
package recordings;

import android.os.Bundle;

import app.codec.JsonResponseHandler;
import app.loader.CacheKeys;
import app.profile2.AppSettings;
import app.runnables.LikeUpdateRunnable;
import app.sync.FlowRequestSender;

import com.galvator.libs.FrameworkApplication;

import org.json.JSONObject;

import popups.PopupDialog;
import popups.ToastHelper;

import threading.MainHandler;

public final class ReportTask extends PopupDialog.EmptyDialogCallback {
    public final DiscoverAdapter.DiscoverViewHolder holder;

    public ReportTask(DiscoverAdapter.DiscoverViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void onPositive() {
        // rid and aid are read when the button is pressed, from whichever recording the holder
        // shows at that moment.
        long rid = holder.recording.rid;
        String aid = holder.recording.aid;
        final androidx.activity.n_2 callback =
                new androidx.activity.n_2(0) {
                    @Override
                    public final void onReply(JSONObject response) {
                        holder.lastLikedTime = System.currentTimeMillis();
                        FrameworkApplication.getCurrentActivity();
                        new ToastHelper().show("Thank you for your report.");

                        if (response == null || response.length() <= 1) return;
                        if (JsonResponseHandler.optString("result", response, "failed").equals("success")) {
                            // The count comes from the "reported" key and is 0 if that key is
                            // missing.
                            holder.recording.reports = JsonResponseHandler.optLong(response, "reported", 0);
                            MainHandler.getHandler().post(new LikeUpdateRunnable(4, holder));
                        }
                    }
                };

        Bundle info = androidx.activity.StringPairBundle.of("tag", "likeRecording", "a", "report");
        info.putString("rid", String.valueOf(rid));
        info.putString("aid", aid);
        info.putString("userid", AppSettings.getUserId());
        info.putString("username", AppSettings.getUserName());
        info.putString("comment", "");

        FlowRequestSender.sendUpdateData(CacheKeys.ApiConfig.recordingsUrl, info, 2, callback);
    }
}
