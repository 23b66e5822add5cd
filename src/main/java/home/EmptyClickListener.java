package home;

import android.view.View;

/**
 * Hiçbir işlem yapmayan tıklama dinleyicisi.
 */
public final class EmptyClickListener implements View.OnClickListener {
    /**
     * Use where a click listener is required but taps must do nothing.
     */
    @Override
    public final void onClick(View v) {}
}
