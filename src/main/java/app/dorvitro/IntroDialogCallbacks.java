/*
 * Answers the intro dialog for one word. Confirming starts the game session and its timer, hides
 * the intro, works out how many questions the round has, bumps and saves the streak, and shows the
 * first question. Cancelling logs the choice and closes the game screen.
 */
package app.dorvitro;

import com.galvator.galdalia.ui.main.games.dorvitro.DorviTro;

import analytics.Analytics;

import config.ConfigStore;

import app.game.ui.GameIntroDialog;
import app.game.ui.GameSession;

import network.NetworkUtils;

import app.profile2.AppSettings;
import app.profile2.ProfileManager;

import app.words.WordStore;

public final class IntroDialogCallbacks implements GameIntroDialog.Listener {
    public final DorviTro game;
    public final String word;

    public IntroDialogCallbacks(DorviTro game, String word) {
        this.game = game;
        this.word = word;
    }

    @Override
    public final void confirm() {
        GameSession.getInstance().start(word, game.gameTimer);
        Analytics.logEvent("click_intro_play", word + " - " + GameSession.getInstance().sessionId, "wmi");
        game.setIntroVisible(false);
        DorviTro dorviTro = game;
        // The assignment inside the condition also stores the online state on the game; offline
        // rounds take their length from a config value instead.
        dorviTro.totalQuestions = (dorviTro.online = NetworkUtils.isOnline()) ? AppSettings.getQuestionCount() : ConfigStore.getInt(5, "aw");
        if (WordStore.getInstance().getAllEntries().size() > 0) {
            // Review mode caps the round at 15 words: 40 stored entries give 15, 9 entries give 9.
            game.totalQuestions = game.reviewMode ? Math.min(WordStore.getInstance().getAllEntries().size(), 15) : game.totalQuestions;
        }
        // Mode 3 replaces any earlier total with the number of flagged words.
        if (game.gameMode == 3) {
            game.totalQuestions = WordStore.getInstance().flagged.size();
        }
        // The progress bar's maximum is set only after the final total is known.
        game.progressBar.setMax(game.totalQuestions);
        ProfileManager.getInstance().streak++;
        ProfileManager.getInstance().saveProfile();
        // The index is reset before nextQuestion so the round starts from the first question.
        game.questionIndex = 0;
        game.nextQuestion();
        game.updateStatus();
        game.gameTimer.start();
    }

    @Override
    public final void cancel() {
        Analytics.logEvent("click_intro_later", word, "wmi");
        game.finish();
    }
}
