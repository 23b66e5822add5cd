package tasks;

import android.view.View;

import app.dictionary.SpeechPopup;
import app.utils.RecordingLoader;

/**
 * Kind 1 (on the thread pool): loads the pronunciation popup's own recordings of its word, then
 * shows them on the main thread (kind 2), with the "no recordings" line when there are none.
 */
public final class PopupRunnable implements Runnable {
    public final int kind;
    public final SpeechPopup popup;

    public PopupRunnable(int kind, SpeechPopup popup) {
        this.kind = kind;
        this.popup = popup;
    }

    @Override
    public void run() {
        if (kind == 1) {
            RecordingLoader.loadRecordings(popup.adapter.recordings, popup.target);
            // Not through MainHandler: the popup's startListening clears that handler's queue.
            popup.activity.runOnUiThread(new PopupRunnable(2, popup));
            return;
        }
        popup.adapter.sortRecordings();
        popup.binding.tvNoRecordings.setVisibility(popup.adapter.recordings.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
