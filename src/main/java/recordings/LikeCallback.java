/*
 * Reply handler for a like on a discover row. It first stores the reply time and shows a thank-you
 * toast. Only when the response has more than one key and its result is "success" does it store
 * the new like count and post LikeUpdateRunnable to the main thread.
 */
package recordings;

import app.codec.JsonResponseHandler;
import app.runnables.LikeUpdateRunnable;

import com.galvator.libs.FrameworkApplication;

import org.json.JSONObject;

import popups.ToastHelper;

import threading.MainHandler;

public final class LikeCallback extends androidx.activity.n_2 {
    public final DiscoverAdapter.DiscoverViewHolder holder;

    public LikeCallback(DiscoverAdapter.DiscoverViewHolder holder) {
        super(0);
        this.holder = holder;
    }

    @Override
    public final void onReply(JSONObject response) {
        holder.lastLikedTime = System.currentTimeMillis();
        FrameworkApplication.getCurrentActivity();
        new ToastHelper().show("Liked. Thank you.");

        if (response == null || response.length() <= 1) return;
        if (JsonResponseHandler.optString("result", response, "failed").equals("success")) {
            // A missing "likes" key sets the count to 0.
            holder.recording.likes = JsonResponseHandler.optLong(response, "likes", 0);
            MainHandler.getHandler().post(new LikeUpdateRunnable(1, this));
        }
    }
}
