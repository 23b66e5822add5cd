package scaling;

import android.content.res.Resources;

public final class DisplayScale {
    private DisplayScale() {
    }

    /** Pixels per dp of the screen. */
    public static float dpScale() {
        return Resources.getSystem().getDisplayMetrics().density;
    }
}
