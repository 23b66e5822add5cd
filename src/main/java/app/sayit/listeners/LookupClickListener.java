package app.sayit.listeners;

import android.view.View;

import com.google.android.gms.internal.ads.SayItQuestion;
import com.galvator.galdalia.ui.main.games.sayit.SayIt;

import app.dictionary.DictionaryController;
import app.words.WordEntry;
import app.audio.GameAudioManager;
import analytics.Analytics;

/**
 * OnClickListener for the dictionary lookup button.
 * Plays a sound, resolves the current word, and opens the dictionary dialog.
 */
public final class LookupClickListener implements View.OnClickListener {

    public final SayIt sayIt;

    public LookupClickListener(SayIt sayIt) {
        this.sayIt = sayIt;
    }

    @Override
    public final void onClick(View v) {
        GameAudioManager.getInstance().playSound(2);

        // The typed text is read three times here, and tracking runs before the blank check, so a
        // blank answer still logs a lookup.
        boolean correctAnswer = sayIt.questionHolder.isAnswer(sayIt.readAnswerText());
        SayItQuestion quest = sayIt.questionHolder;

        // On a match the dictionary gets the full entry. Otherwise a bare entry is built from the
        // typed text, with "-" and "" for the other fields.
        WordEntry question = correctAnswer ? (WordEntry) quest.entry : new WordEntry("-", sayIt.readAnswerText(), "");

        // Tracking
        Analytics.track("lookup", quest.word(), "sayit");

        // Only look up a non-blank answer
        if (sayIt.readAnswerText().trim().length() > 0) {
            // Show dictionary
            DictionaryController.showEntry(sayIt, question);
        }
    }
}
