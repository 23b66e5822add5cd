/*
 * Runs one of five click actions, chosen by an integer id given at construction, and casts the
 * stored target to the type that id expects. The actions are: hide the home offline box with an
 * animation, toggle a speech popup, switch a lesson section, copy a word entry's text, or start
 * speaking in a speaking screen. Any id other than 0 through 3 takes the default branch, which
 * expects a Speak2MeActivity target.
 */
package home;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import clipboard.ClipboardHelper;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.galvator.galdalia.ui.HomeFragmentActivity;
import com.galvator.galdalia.ui.speak2me.Speak2MeActivity;
import helpers.AnalyticsTracker;
import app.lesson.LessonFragment;
import listeners.AdapterListener;
import app.dictionary.SpeechPopup;
import app.words.WordEntry;

/**
 * Kimliğe göre farklı tıklama işlemlerini yürüten dinleyici.
 */
public final class AnimatedClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;


    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0:
                HomeFragmentActivity activity1 = (HomeFragmentActivity) target;
                // Cancels everything queued on the offline handler and drops it, so nothing
                // pending on it runs after the box is dismissed here; the null check lets a
                // repeated click pass.
                if (activity1.offlineHandler != null) {
                    activity1.offlineHandler.removeCallbacksAndMessages(null);
                    activity1.offlineHandler = null;
                }
                ConstraintLayout offlineBox = (ConstraintLayout) activity1.binding.connectivityComponent.rootView;
                // Slides the offline box out to the right over 1000 ms; AdapterListener receives
                // the end of the animation.
                YoYo.with(Techniques.FadeOutRight).duration(1000L).onEnd(new AdapterListener(activity1)).playOn(offlineBox);

                break;
            case 1:
                SpeechPopup popup = (SpeechPopup) target;
                // The analytics tracker is stopped before the speech box toggles.
                AnalyticsTracker.stop();
                popup.toggleBox();
                break;
            case 2:
                LessonFragment lesson = (LessonFragment) target;
                // Switches to the section whose id is the source list view's id.
                lesson.showSection(lesson.binding.sourceList.getId());
                break;
            case 3:
                WordEntry entry = (WordEntry) target;
                // Copies the entry's truncated full text to the clipboard.
                ClipboardHelper.copyText(entry.getTruncatedFullText());
                break;
            default:
                Speak2MeActivity speakActivity = (Speak2MeActivity) target;
                speakActivity.startSpeaking();
                break;

        }
    }

    public AnimatedClickListener(int action, Object object) {
        this.actionId = action;
        this.target = object;
    }
}
