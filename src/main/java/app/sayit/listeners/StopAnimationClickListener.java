/*
 * A null shakeAnimation simply skips the stop. Any exception thrown while stopping is printed and
 * swallowed, so the congratulations box is still hidden afterwards.
 */
package app.sayit.listeners;

import android.view.View;

import com.daimajia.androidanimations.library.YoYo;
import com.galvator.galdalia.ui.main.games.sayit.SayIt;

/**
 * OnClickListener for stopping the shake animation and hiding the congratulations box.
 */
public final class StopAnimationClickListener implements View.OnClickListener {

    public final SayIt sayIt;

    public StopAnimationClickListener(SayIt sayIt) {
        this.sayIt = sayIt;
    }

    @Override
    public final void onClick(View v) {
        try {
            YoYo.YoYoString shakeAnimation = sayIt.shakeAnimation;
            if (shakeAnimation != null) {
                shakeAnimation.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        sayIt.congratulationsBox.setVisibility(View.GONE);
    }
}
