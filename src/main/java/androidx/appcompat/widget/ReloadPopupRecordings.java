package androidx.appcompat.widget;

import com.galvator.libs.FrameworkApplication;

import app.dictionary.SpeechPopup;
import tasks.PopupRunnable;

/**
 * (kind, target) runnable. Kind 3: posted after the pronunciation popup resets, so its recordings
 * list is loaded again and shows the recording that just ended.
 */
public final class ReloadPopupRecordings implements Runnable {
    public final int kind;
    public final Object target;

    public ReloadPopupRecordings(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 3) {
            FrameworkApplication.threadPool.execute(new PopupRunnable(1, (SpeechPopup) target));
        }
    }
}
