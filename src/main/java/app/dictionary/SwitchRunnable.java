/*
 * Runs one of several unrelated actions chosen by kind, casting target to the type that action
 * needs. Kind 0 stops the recording, kind 1 deletes the files in the recordings directory that
 * M4aNameFilter matches for a Speak2MeActivity's recording, and kind 2 hides a
 * ContentLoadingProgressBar. Any other kind clears the SpeedyDetailsActivity handler's queue and
 * starts reading again.
 */
package app.dictionary;

import androidx.core.widget.ContentLoadingProgressBar;

import com.galvator.galdalia.ui.speak2me.Speak2MeActivity;
import com.galvator.galdalia.ui.vellavik.SpeedyDetailsActivity;

import java.io.File;

import app.utils.M4aNameFilter;
import files.FileUtils;
import recording.RecordingManager;
import recordings.Recording;

public final class SwitchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public SwitchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                SpeechPopup speechPopup = (SpeechPopup) target;
                speechPopup.getClass();
                RecordingManager.stopRecording();
                break;
            case 1:
                Recording recording = ((Speak2MeActivity) target).recording;
                try {
                    // listFiles returns null when the directory cannot be listed, so nothing is
                    // deleted then; errors are only printed.
                    File[] files = new File(RecordingManager.getRecordingsDir()).listFiles(new M4aNameFilter(recording));
                    if (files != null) {
                        for (File file : files) {
                            FileUtils.delete(file);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                ((ContentLoadingProgressBar) target).hide();
                break;
            default:
                SpeedyDetailsActivity activity = (SpeedyDetailsActivity) target;
                // A null token removes every pending callback and message on this handler before
                // reading restarts.
                activity.handler.removeCallbacksAndMessages(null);
                activity.startReading();
                break;
        }
    }
}
