/*
 * Runs one of several actions picked by kind, so a single Runnable type can be posted for
 * different targets. Kind 1 starts recording speech for a popup's word, but only once the
 * record-audio permission is held. Kinds other than 0 and 1 clear the "bt" setting and start the
 * practice activity's recording on the shared thread pool. The target is cast to the type its kind
 * expects, so a mismatched pair throws ClassCastException.
 */
package app.runnables;

import com.galvator.galdalia.ui.speak2me.Speak2MeActivity;
import com.galvator.libs.FrameworkApplication;

import checks.Checks;
import config.ConfigStore;
import app.dictionary.SpeechPopup;
import app.permissions.PermissionHelper;
import recording.RecordingManager;
import recordings.Recording;

public final class ActivityStartTask implements Runnable {
    public final Object target;
    public final int kind;

    public ActivityStartTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch(kind){
            case 0:
                DatabaseWrapper wrapper = (DatabaseWrapper) target;
                Checks.checkParameter(wrapper, "this$0");
                throw null;

            case 1:
                SpeechPopup popup = (SpeechPopup) target;

                // Without the permission, only a request is made and nothing is recorded on this
                // run.
                if (!PermissionHelper.hasRecordAudioPermission()) {
                    PermissionHelper.requestRecordAudioPermission();
                } else {

                    // Each run with permission replaces the popup's previous Recording before the
                    // recorder starts on its path.
                    popup.currentRecording = new Recording(popup.target);
                    popup.currentRecording.id.replaceAll("[^a-zA-Z]", "");
                    RecordingManager.startRecording(popup.currentRecording.getFilePath());
                }

                break;
            default:
                Speak2MeActivity speak2MeActivity = (Speak2MeActivity) target;
                ConfigStore.setBoolean(false, "bt");
                try {
                    // The recording of the practised word starts on the thread pool.
                    FrameworkApplication.threadPool.execute(() -> RecordingManager.startRecording(speak2MeActivity.recording.getFilePath()));
                } catch (Exception e) {
                    // An exception from submitting to the pool is only logged, so run still
                    // returns normally.
                    e.printStackTrace();
                }
                break;
        }
    }
}
