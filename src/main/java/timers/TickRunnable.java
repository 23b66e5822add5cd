package timers;

import analytics.Analytics;
import app.dictionary.SpeechPopup;

import com.galvator.galdalia.ui.speak2me.Speak2MeActivity;

/**
 * Kind 1: the speech popup's recording clock. Each tick adds a second to startTime, shows it as
 * mm:ss in the record label and posts the next tick a second later; SpeechPopup.reset() ends it by
 * clearing the popup's handler. Kind 3: the same clock for Speak2Me (elapsedTime in timerText),
 * ended when its stop button clears the activity's handler.
 */
public final class TickRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TickRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 3) {
            Speak2MeActivity activity = (Speak2MeActivity) target;
            activity.elapsedTime++;
            activity.binding.timerText.setText(Analytics.formatTime(activity.elapsedTime));
            activity.handler.postDelayed(this, 1000);
            return;
        }
        SpeechPopup popup = (SpeechPopup) target;
        popup.startTime++;
        popup.binding.recordText.setText(Analytics.formatTime(popup.startTime));
        popup.handler.postDelayed(this, 1000);
    }
}
