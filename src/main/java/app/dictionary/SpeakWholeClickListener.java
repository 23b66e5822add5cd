package app.dictionary;

import android.view.View;

import app.oxford.OxfordSoundManager;

/**
 * kind 0: speaks the word of the dictionary's brief box (the DictionaryController twin of
 * ActionClickListener2 0).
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
        OxfordSoundManager.speakWord(controller.briefWord.getText().toString());
    }
}
