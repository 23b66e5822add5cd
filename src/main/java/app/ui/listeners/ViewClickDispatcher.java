/*
 * A click handler that chooses one of four behaviours by action code. It can practise the home
 * screen's current word in a SpeechPopup, close the SayIt chat board, or start speaking in
 * Speak2MeActivity. For any other code it reduces the text size on a SpeedyDetailsActivity.
 */
package app.ui.listeners;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.galvator.galdalia.ui.home.HomeFragment;
import com.galvator.galdalia.ui.main.games.sayit.SayIt;
import com.galvator.galdalia.ui.speak2me.Speak2MeActivity;
import com.galvator.galdalia.ui.vellavik.SpeedyDetailsActivity;

import analytics.Analytics;
import app.dictionary.SpeechPopup;
import ui.home.HomeStatusListener;

public final class ViewClickDispatcher implements View.OnClickListener{

    public final int action;
    public final Object target;

    public ViewClickDispatcher(int action, Object target) {

        this.action = action;
        this.target = target;

    }

    @Override
    public final void onClick(View v) {

        switch (action) {

            case 1:
                HomeFragment self = (HomeFragment) target;
                // When currentWord is null the click does nothing, and no event is logged.
                if (self.currentWord != null) {
                    Analytics.logEvent("practice_instantly",self.currentWord.getNormalizedKey(),"wotd");
                    String normalWord = self.currentWord.getNormalizedKey();
                    // A new status listener tied to this fragment and a new SpeechPopup are
                    // created on every click.
                    HomeStatusListener listener = new HomeStatusListener(self);
                    SpeechPopup speechPopup = new SpeechPopup();
                    speechPopup.show(normalWord, listener);
                }
                break;

            case 2:
                SayIt sayIt = (SayIt) target;
                sayIt.toggleChatBoard(false);
                break;

            case 3:
                Speak2MeActivity speak2MeActivity = (Speak2MeActivity) target;
                speak2MeActivity.startSpeaking();

                break;

            default:
                SpeedyDetailsActivity speedyDetailsActivity = (SpeedyDetailsActivity) target;

                // Changes whichever text is on screen: primaryText when primaryPanel is VISIBLE,
                // and secondaryText otherwise.
                TextView textView = speedyDetailsActivity.binding.primaryPanel.getVisibility() == View.VISIBLE
                        ? speedyDetailsActivity.binding.primaryText
                        : speedyDetailsActivity.binding.secondaryText;

                // Converts pixels to sp with the system scaledDensity, rounds, subtracts 2 and
                // clamps to 16 to 100; e.g. 54 px at density 3 is 18 sp, becoming 16, and sizes of
                // 18 sp or less stay at 16.
                float textSize = (int)((textView.getTextSize() / Resources.getSystem().getDisplayMetrics().scaledDensity) + 0.5f);
                textSize -= 2;
                if (textSize < 16) {
                    textSize = 16;
                } else if (textSize > 100) {
                    textSize = 100;
                }

                textView.setTextSize(textSize);

                break;

        }

    }
}
