/*
 * Handles the tap that moves to the next question, gated by the free-play limit. When the limit
 * flag is on and the wrong-answer count is above the configured limit, input is locked, the event
 * is logged and an ad popup is shown instead of advancing. In every other case a sound plays and
 * the game asks for the next question.
 */
package app.dorvitro;

import android.view.View;

import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.main.games.dorvitro.DorviTro;

import ads.popup.AdsPopup;

import analytics.Analytics;

import flags.AppFlags;

import app.profile2.AppSettings;

public final class AdGateClickListener implements View.OnClickListener {
    public final DorviTro game;

    public AdGateClickListener(DorviTro game) {
        this.game = game;
    }

    @Override
    public final void onClick(View view) {
        DorviTro gameMI = game;
        // The comparison is strict: with a limit of 3, a wrongCount of 3 still advances and 4
        // opens the ad popup.
        if (AppFlags.limitEnabled && gameMI.wrongCount > AppSettings.getFreePlayLimit()) {
            // While inputLocked is set, AnswerClickListener ignores answer taps.
            gameMI.inputLocked = true;
            gameMI.soundPlayer.playSound(2);
            Analytics.logEvent("show_ads", "freeplay_limit", "wmi");
            if (gameMI.wrongCount > AppSettings.getFreePlayLimit()) {
                AdsPopup.getInstance().show(gameMI, null, gameMI.getString(R.string.ads_after_wrong_notification), gameMI.wrongLimitAdListener);
                return;
            } else if (gameMI.questionsSinceAd <= AppSettings.getAdInterval()) {
                return;
            } else {
                AdsPopup.getInstance().show(gameMI, null, gameMI.getString(R.string.ads_after_wrong_notification), gameMI.intervalAdListener);
                return;
            }
        }
        gameMI.soundPlayer.playSound(3);
        gameMI.nextQuestion();
    }
}
