package effects;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

/** Short attention effects on a text view. */
public final class TextEffects {
    private TextEffects() {
    }

    /** One pulse of the view (grow and shrink back). */
    public static void pulse(View view) {
        YoYo.with(Techniques.Pulse).duration(500L).playOn(view);
    }
}
