package app.sayit.listeners;

import com.galvator.galdalia.ui.main.games.sayit.SayIt;

import app.game.ui.GameIntroDialog;
import app.game.ui.GameSession;
import app.profile2.AppSettings;
import app.profile2.ProfileManager;
import app.words.WordStore;
import analytics.Analytics;
import config.ConfigStore;
import network.NetworkUtils;

public final class IntroPlayCallback implements GameIntroDialog.Listener {
    public final SayIt sayIt;
    public final String introKey;

    public IntroPlayCallback(SayIt sayItInstance, String introKey) {
        sayIt = sayItInstance;
        this.introKey = introKey;
    }

    /**
     * The session starts first because the play event below appends its sessionId.
     */
    @Override
    public final void confirm() {
        // Start game session for monitoring
        GameSession.getInstance().start(introKey, sayIt.gameTimer);

        // Track click play
        Analytics.track("click_intro_play", introKey + GameSession.getInstance().sessionId, "sayit");

        // Keep background elevation off
        sayIt.setBackgroundElevation(false);
        // Update the max rounds


        sayIt.useDefaultList = NetworkUtils.isConnected();

        if (sayIt.useDefaultList) {
            sayIt.maxWords = AppSettings.getMaxWords();


        } else {
            // When offline, the word count comes from key "aw" with a default of 5.
            sayIt.maxWords = ConfigStore.getInt(5, "aw");
        }

        // Cap the word count when a word list is loaded
        if (WordStore.getInstance().getAllEntries().size() > 0) {
            // In fix-wrong mode the count is capped at 15: 40 loaded entries give 15, and 8 give
            // 8.
            sayIt.maxWords = sayIt.fixWrongMode == true ? Math.min(WordStore.getInstance().getAllEntries().size(), 15) : sayIt.maxWords;
        }

        // Game type 3 plays all flagged words
        if (sayIt.gameType == 3) {
            // This overrides every earlier choice, so the progress bar max is 0 when nothing is
            // flagged.
            sayIt.maxWords = WordStore.getInstance().flagged.size();
        }

        // Set max word for progress bar
        sayIt.progressBar.setMax(sayIt.maxWords);

        // Each confirm adds one to the profile streak and saves it at once.
        ProfileManager.getInstance().streak += 1;

        ProfileManager.getInstance().saveProfile();

        // * Start game

        // Start from the very first word
        sayIt.wordIndex = 0;
        // wordIndex must be reset before nextQuestion so play begins at the first word.
        sayIt.nextQuestion();


        // Update theme effects
        sayIt.updateThemeEffects();

        // Start the timer
        sayIt.gameTimer.start();
    }

    @Override
    public final void cancel() {
        // Navigate back to home
        Analytics.track("click_intro_later", introKey, "sayit");
        sayIt.finish();
    }

}
