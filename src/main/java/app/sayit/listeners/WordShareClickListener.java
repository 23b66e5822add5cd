package app.sayit.listeners;

import android.view.View;

import com.galvator.galdalia.ui.main.games.sayit.SayIt;

import app.oxford.OxfordSoundManager;
import common.ButtonSound;

/**
 * OnClickListener for the primary word-share button.
 * Speaks the target word via OxfordSoundManager.
 */
public final class WordShareClickListener implements View.OnClickListener {

    public final SayIt sayIt;

    public WordShareClickListener(SayIt sayIt) {
        this.sayIt = sayIt;
    }

    @Override
    public final void onClick(View v) {
        // Play button sound
        ButtonSound.play();

        // Speaks through OxfordSoundManager, not TtsSpeaker. WordShareAltClickListener does the
        // same, so changes belong in both.
        String word = sayIt.questionHolder.word();
        OxfordSoundManager.speakWord(word);
    }
}
