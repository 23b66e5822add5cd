package app.ui.action;

import com.galvator.galdalia.ui.themes.AppThemeManager;
import com.galvator.libs.FrameworkApplication;

import app.dictionary.SpeechPopup;
import tasks.PopupRunnable;

/** After a row of the pronunciation popup's recordings changes (e.g. deleted), reloads the list. */
public final class RecordingItemListener implements AppThemeManager.OnActionDone {
    public final SpeechPopup popup;

    public RecordingItemListener(SpeechPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onComplete() {
        FrameworkApplication.threadPool.execute(new PopupRunnable(1, popup));
    }
}
