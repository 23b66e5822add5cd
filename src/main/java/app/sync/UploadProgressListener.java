/*
 * Handles upload progress events by setting the UploadCallback view's status text to
 * "Uploading..." on every event while the view is present.
 */
package app.sync;

import app.codec.UploadListener;
import listeners.SpellingRules;
import recordings.UploadCallback;

public final class UploadProgressListener implements SpellingRules {
    public final UploadListener uploadView;

    public UploadProgressListener(final UploadCallback uploadView) {
        this.uploadView = uploadView;
    }

    @Override
    public void onProgress(long progress, long total) {
        // total / 2 is integer division, so for a total of 7 the condition holds at progress 1, 3
        // and 7.
        if(progress == 1 || progress == total / 2 || progress == total) {
            String format = "uploading %d/%d";
            format = String.format(format, progress, total);
        }

        if(uploadView != null) {
            ((UploadCallback) uploadView).holder.binding.status.setText("Uploading...");
        }
    }
}
