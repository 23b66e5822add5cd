package toggles;

import android.view.View;
import android.widget.CheckBox;

import com.galvator.libs.FrameworkApplication;

import app.dictionary.SpeechPopup;
import app.dictionary.SwitchRunnable;
import app.runnables.ActivityStartTask;
import threading.MainHandler;

/**
 * (kind, target) click listener. Kind 2: the pronunciation popup's auto-record box. Ticking it
 * records the current listening session; unticking it stops that recording.
 */
public final class CheckBoxListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public CheckBoxListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        if (kind == 2) {
            SpeechPopup popup = (SpeechPopup) target;
            if (((CheckBox) view).isChecked()) {
                MainHandler.getHandler().post(new ActivityStartTask(1, popup));
            } else {
                FrameworkApplication.threadPool.execute(new SwitchRunnable(0, popup));
            }
        }
    }
}
