/*
 * The answer field's text is read when the click happens, so edits up to that moment are spoken.
 * The listener keeps no state beyond its SayIt reference.
 */
package app.sayit.listeners;

import android.view.View;

import com.galvator.galdalia.ui.main.games.sayit.SayIt;

import speech.TtsSpeaker;

/**
 * OnClickListener that reads the typed answer aloud via TTS.
 */
public final class CopyClickListener implements View.OnClickListener {

    public final SayIt sayIt;

    public CopyClickListener(SayIt sayIt) {
        this.sayIt = sayIt;
    }

    @Override
    public final void onClick(View v) {
        TtsSpeaker.speak(sayIt.answerText.getText().toString());
    }
}
