package app.dictionary;

import android.view.View;

import app.oxford.OxfordSoundManager;

/**
 * Speaks a word of the dictionary dialog: kind 0 the word of the brief box (the DictionaryController
 * twin of ActionClickListener2 0), kind 1 the headword (the speak button).
 */
public final class SpeakWholeClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SpeakWholeClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        DictionaryController controller = (DictionaryController) target;
        if (kind == 1) {
            OxfordSoundManager.speakWord(controller.wordView.getText().toString().trim());
        } else {
            OxfordSoundManager.speakWord(controller.briefWord.getText().toString());
        }
    }
}
