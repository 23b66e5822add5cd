/*
 * Plays a sound and opens the dictionary entry for the word of the current question.
 */
package app.dorvitro;

import android.view.View;

import com.galvator.galdalia.ui.main.games.dorvitro.DorviTro;

import app.dictionary.DictionaryController;

import app.words.WordEntry;

public final class ShowResultsClickListener implements View.OnClickListener {
    public final DorviTro game;

    public ShowResultsClickListener(DorviTro game) {
        this.game = game;
    }

    @Override
    public final void onClick(View view) {
        game.soundPlayer.playSound(2);
        // currentQuestion.entry must hold a WordEntry, or this cast throws.
        DictionaryController.showEntry(game, (WordEntry) game.currentQuestion.entry);
    }
}
