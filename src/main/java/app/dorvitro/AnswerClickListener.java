/*
 * Scores a tapped answer button against the current question. It marks the game as answered, then
 * takes a right or wrong branch, each updating sounds, the button colour, the session record and
 * the saved profile. After either branch it reveals the answer, refreshes the buttons, relabels
 * the action button for the next question and, when the limit flag is on, updates the count used
 * for ad spacing.
 */
package app.dorvitro;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.internal.ads.DorviTroQuestion;
import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.main.games.dorvitro.DorviTro;

import common.ButtonSound;

import flags.AppFlags;

import app.game.ui.GameSession;
import app.game.ui.PointsPopup;

import app.profile2.AppSettings;
import app.profile2.ProfileManager;

import colors.ColorResolver;

public final class AnswerClickListener implements View.OnClickListener {
    public final DorviTro game;

    public AnswerClickListener(DorviTro game) {
        this.game = game;
    }

    @Override
    public final void onClick(View view) {
        DorviTro gameMI = game;
        // Taps are dropped while an ad gate has locked input, so no score or record changes then.
        if (gameMI.inputLocked) {
            return;
        }
        ButtonSound.playClick();
        TextView textView = (TextView) view;
        String trim = textView.getText().toString().trim();
        gameMI.answered = true;
        gameMI.selectedAnswer = trim.toLowerCase();
        gameMI.selectedAnswer = trim.trim();
        // The tapped text is trimmed and lowercased and matches if it equals either stored form of
        // the question.
        DorviTroQuestion question = gameMI.currentQuestion;
        // The empty-set sign stands for an answer written as "-"
        if ((trim.equals("\u2205") && ((String) question.firstForm).equals("-")) || trim.toLowerCase().equals((String) question.firstForm) || trim.toLowerCase().equals((String) question.secondForm)) {
            gameMI.soundPlayer.playSound(6);
            ButtonSound.playCorrect();
            textView.setTextColor(ColorResolver.getResources().getColor(R.color.pink));
            GameSession.getInstance().recordWord(gameMI.currentQuestion.word(), "!!!", gameMI.sessionTag);
            // In review mode a right answer clears the word's wrong-count entry from the profile.
            if (gameMI.reviewMode) {
                ProfileManager.getInstance().wrongCounts.remove(gameMI.currentQuestion.word());
            }
            ProfileManager.getInstance().score++;
            ProfileManager.getInstance().saveProfile();
            GameSession.getInstance().recount();
            gameMI.scoreText.setText(GameSession.getInstance().formatScore());
            // The points popup is created on the first right answer and only repositioned over the
            // tapped view afterwards.
            if (gameMI.pointsPopup == null) {
                gameMI.pointsPopup = new PointsPopup(gameMI.findViewById(R.id.v_coin_fx), view);
            } else {
                gameMI.pointsPopup.reposition(view);
            }
            gameMI.pointsPopup.start();
            gameMI.showMessage(gameMI.getString(R.string.amzingwords11), true, false);
        } else {
            gameMI.soundPlayer.playSound(7);
            ButtonSound.playWrong();
            textView.setTextColor(ColorResolver.getResources().getColor(R.color.gray_text));
            gameMI.wrongCount++;
            gameMI.showMessage(gameMI.getString(R.string.motivationWordsSkip2), false, false);
            // The recorded answer is the trimmed button text in its original case.
            GameSession.getInstance().recordWord(gameMI.currentQuestion.word(), gameMI.selectedAnswer, gameMI.sessionTag);
            ProfileManager.getInstance().recordWrongAnswer(gameMI.currentQuestion.word());
            ProfileManager.getInstance().saveProfile();
            if (AppFlags.limitEnabled) {
                // The limit check runs after wrongCount has been raised, so it sees the count
                // including this miss.
                gameMI.checkFreePlayLimit();
            }
        }
        gameMI.revealAnswer();
        gameMI.updateButtons();
        gameMI.actionButton.setText(gameMI.getString(R.string.practice_next_question));
        if (AppFlags.limitEnabled) {
            // With a limit of 3: wrongCount 2 always increments questionsSinceAd; wrongCount 5
            // with questionsSinceAd 6 gives a gap of 1, below 3, so the counter resets to 0.
            if (Math.abs(gameMI.questionsSinceAd - gameMI.wrongCount) >= AppSettings.getFreePlayLimit() || gameMI.wrongCount <= AppSettings.getFreePlayLimit()) {
                gameMI.questionsSinceAd++;
            } else {
                gameMI.questionsSinceAd = 0;
            }
        }
    }
}
