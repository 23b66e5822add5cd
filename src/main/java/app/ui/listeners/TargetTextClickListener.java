package app.ui.listeners;

import android.view.View;

import app.dictionary.SpeechPopup;
import app.oxford.OxfordSoundManager;

/** (kind, target) click listener. Kind 2: a tap on the pronunciation popup's target line speaks the word. */
public final class TargetTextClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public TargetTextClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        if (kind == 2) {
            OxfordSoundManager.speakWord(((SpeechPopup) target).target);
        }
    }
}
