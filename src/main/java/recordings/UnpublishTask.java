/*
 * Dialog callback that unpublishes a discover recording in two requests: a file deletion by aid,
 * then, on its reply, a recording deletion for the same aid. Only after the second reply is the
 * row removed from the static list, with the removal posted to the main thread through
 * RemoveItemRunnable. An error from the first request shows a toast asking to try again and ends
 * there.
 */
package recordings;

import com.galvator.libs.FrameworkApplication;

import api.DeleteFileRequest;
import api.DeleteRecordingRequest;

import org.json.JSONObject;

import popups.PopupDialog;
import popups.ToastHelper;

import threading.MainHandler;

public final class UnpublishTask extends PopupDialog.EmptyDialogCallback {
    public final DiscoverAdapter.DiscoverViewHolder holder;

    public UnpublishTask(DiscoverAdapter.DiscoverViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void onPositive() {
        RecordingInfo data = holder.recording;
        DeleteFileRequest.send(data.aid, new androidx.activity.n_2(0) {
            @Override
            public final void onReply(JSONObject response) {
                FrameworkApplication.getCurrentActivity();
                new ToastHelper().show("Unpublished.");
                DeleteRecordingRequest.send(holder.recording.aid, new androidx.activity.n_2(0) {
                    @Override
                    public final void onReply(JSONObject response) {
                        // The position is read at reply time rather than at the click. NO_POSITION
                        // means the holder no longer maps to an item, so nothing is removed.
                        int position = holder.getBindingAdapterPosition();
                        if (position == androidx.recyclerview.widget.RecyclerView.NO_POSITION) return;
                        DiscoverAdapter.recordings.remove(position);
                        MainHandler.getHandler().post(new RemoveItemRunnable(holder.getOwnerAdapter(), position));
                    }
                });
            }

            @Override
            public final void onError(String error) {
                FrameworkApplication.getCurrentActivity();
                new ToastHelper().show("Unpublished error. Please try again later.");
            }
        });
    }
}
