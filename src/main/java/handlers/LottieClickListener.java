package handlers;

import android.view.View;

import app.dictionary.SpeechPopup;

/** (kind, target) click listener. Kind 1: a tap on the pronunciation popup's listening animation listens again. */
public final class LottieClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public LottieClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            SpeechPopup popup = (SpeechPopup) target;
            popup.binding.lottieAnimationView.playAnimation();
            popup.startListening();
        }
    }
}
