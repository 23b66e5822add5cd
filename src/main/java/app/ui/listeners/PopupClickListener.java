package app.ui.listeners;

import android.view.View;

import app.dictionary.SpeechPopup;

/** (kind, target) click listener. Kind 1: a tap on the pronunciation popup itself closes its language menu. */
public final class PopupClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public PopupClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            ((SpeechPopup) target).binding.boxSpeechLangSwitch.setVisibility(View.GONE);
        }
    }
}
