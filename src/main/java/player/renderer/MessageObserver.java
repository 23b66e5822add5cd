package player.renderer;

import android.view.View;

import androidx.lifecycle.Observer;

import com.galvator.galdalia.ui.HomeFragmentActivity;

/**
 * Observes the shared "enabled" flag, which the tutorial sets when it finishes: the tutorial's
 * container on the home screen is then hidden.
 */
public final class MessageObserver implements Observer<Boolean> {
    public final HomeFragmentActivity activity;

    public MessageObserver(HomeFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Boolean finished) {
        if (Boolean.TRUE.equals(finished) && activity.binding != null) {
            activity.binding.myFragment.setVisibility(View.GONE);
        }
    }
}
