/*
 * Handles the submit button. It may first divert to an ad popup; otherwise it stores the typed
 * answer in lastAnswer and then moves on, gives up, or checks the answer. After a give-up, a
 * correct entry skips checkAnswer and goes straight to the next question, while a wrong one calls
 * giveUp again. When the player has not given up, an empty answer is treated as giving up.
 */
package app.sayit.listeners;

import android.view.View;

import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.main.games.sayit.SayIt;

import ads.popup.AdsPopup;
import app.profile2.AppSettings;
import analytics.Analytics;
import common.ButtonSound;
import flags.AppFlags;

public final class SubmitClickListener implements View.OnClickListener {
    public final SayIt sayIt;

    public SubmitClickListener(SayIt sayItInstance) {
        sayIt = sayItInstance;
    }

    @Override
    public final void onClick(View v) {
        // Free-play limit reached: offer an ad
        if (AppFlags.adsEnabled && sayIt.wrongCount > AppSettings.getFreePlayLimit()) {
            // Tracking
            Analytics.track("show_ads", "freeplay_limit", "sayit");
            sayIt.musicManager.playSound(2);
            AdsPopup.getInstance().show(sayIt, null, sayIt.getString(R.string.ads_after_wrong_notification), new WatchAdCallback(sayIt));
            return;
        }

        // Play button sound
        ButtonSound.play();

        String answer = sayIt.readAnswerText();
        sayIt.lastAnswer = answer;

        if (sayIt.givenUp) {
            // Check if the user answered correctly then solve it
            if (sayIt.questionHolder.isAnswer(answer)) {
                sayIt.musicManager.playSound(3);
                sayIt.showInputControls();
                sayIt.nextQuestion();
            } else {
                sayIt.musicManager.playSound(8);
                sayIt.giveUp();
            }
        } else {
            if (!sayIt.readAnswerText().isEmpty()) {
                // Check the answer
                sayIt.checkAnswer();
                return;
            } else {
                // Empty answer
                sayIt.musicManager.playSound(8);
                sayIt.giveUp();
            }
        }
    }
}
