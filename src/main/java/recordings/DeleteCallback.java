/*
 * Reply handler for a recording row. An error puts its message in the row's status text. A reply
 * marks the row "Unpublished.", logs an analytics event with the file name, and sends a second
 * deletion request for that same file name. The reply to that second request sets the status to
 * "Deleted."
 */
package recordings;

import api.DeleteRecordingRequest;

import org.json.JSONObject;

import analytics.Analytics;

public final class DeleteCallback extends androidx.activity.n_2 {
    public final RecordingAdapter.RecordingViewHolder holder;

    public DeleteCallback(RecordingAdapter.RecordingViewHolder holder) {
        super(0);
        this.holder = holder;
    }

    @Override
    public final void onError(String errorMessage) {
        holder.binding.status.setText("Deleting error: " + errorMessage);
    }

    @Override
    public final void onReply(JSONObject response) {
        RecordingAdapter.RecordingViewHolder holder = this.holder;
        holder.binding.status.setText("Unpublished.");
        Analytics.logEvent("delete_bne_recording", holder.recording.getFileName(), "all");
        // The nested handler uses the same holder, so the second reply updates the same row.
        DeleteRecordingRequest.send(holder.recording.getFileName(), new androidx.activity.n_2(0) {
            @Override
            public final void onReply(JSONObject mainObject) {
                holder.binding.status.setText("Deleted.");
            }
        });
    }
}
