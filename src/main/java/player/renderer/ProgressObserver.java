package player.renderer;

import android.view.View;

import androidx.lifecycle.Observer;

import com.galvator.galdalia.ui.HomeFragmentActivity;

/**
 * Observes the shared loading flag. Kind 3: shows the home screen's small progress bar
 * (loading_everywhere) while something loads.
 */
public final class ProgressObserver implements Observer<Boolean> {
    public final int kind;
    public final Object target;

    public ProgressObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Boolean loading) {
        HomeFragmentActivity activity = (HomeFragmentActivity) target;
        if (activity.binding != null) {
            activity.binding.loadingEverywhere.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE);
        }
    }
}
