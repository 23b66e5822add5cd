package transitions;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;
import com.galvator.galdalia.ui.main.games.matching.GameMatching;

/**
 * Matching game, wrong pick: once the wrong panel is in, the red answer box is cleared for the
 * next try.
 */
public final class WrongAnswerEnd implements YoYo.AnimatorCallback {
    public final GameMatching matching;

    public WrongAnswerEnd(GameMatching matching) {
        this.matching = matching;
    }

    @Override
    public void call(Animator animator) {
        matching.binding.answerView.setText("");
        matching.binding.answerView.setBackgroundResource(0);
    }
}
