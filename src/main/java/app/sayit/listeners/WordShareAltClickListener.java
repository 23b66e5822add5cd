/*
 * Plays the button sound, then reads the current question's word at click time and passes it to
 * OxfordSoundManager.speakWord. Its body is identical to WordShareClickListener's, so a change to
 * one may need making in the other.
 */
package app.sayit.listeners;

import android.view.View;

import com.galvator.galdalia.ui.main.games.sayit.SayIt;

import app.oxford.OxfordSoundManager;
import common.ButtonSound;

/**
 * OnClickListener for the alternate word-share button.
 * Mirrors WordShareClickListener behaviour.
 */
public final class WordShareAltClickListener implements View.OnClickListener {

    public final SayIt sayIt;

    public WordShareAltClickListener(SayIt sayIt) {
        this.sayIt = sayIt;
    }

    @Override
    public final void onClick(View v) {
        // Play button sound
        ButtonSound.play();

        String word = sayIt.questionHolder.word();
        OxfordSoundManager.speakWord(word);
    }
}
