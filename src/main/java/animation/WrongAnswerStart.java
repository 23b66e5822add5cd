package animation;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;
import com.galvator.galdalia.ui.main.games.matching.GameMatching;

import app.words.WordEntry;

/** Matching game, wrong pick: as the wrong panel slides in, it shows what the picked word means. */
public final class WrongAnswerStart implements YoYo.AnimatorCallback {
    public final GameMatching matching;
    public final WordEntry picked;

    public WrongAnswerStart(GameMatching matching, WordEntry picked) {
        this.matching = matching;
        this.picked = picked;
    }

    @Override
    public void call(Animator animator) {
        matching.binding.wrongPanel.setText(picked.getTruncatedFullText());
    }
}
