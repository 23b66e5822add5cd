/*
 * Holds a FeedbackDialog and a progress value and, when run, sets that dialog's progress bar to
 * the value, so the update can be posted to run later.
 */
package app.dictionary;

public final class ProgressUpdater implements Runnable {
    public final FeedbackDialog owner;
    public final int progress;

    public ProgressUpdater(FeedbackDialog owner, int progress) {
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public final void run() {
        owner.progressBar.setProgress(progress);
    }
}
