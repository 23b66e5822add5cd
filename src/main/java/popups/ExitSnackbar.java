/*
 * Implements a tap-twice-to-exit prompt and plays a sound on every call. The first call shows a
 * short green snackbar. A call made while that snackbar is on screen runs an optional action and
 * then finishes the activity. The caller owns the one-element canExit array, so the state lasts
 * between calls. The snackbar callbacks set it while the prompt is visible and clear it when the
 * prompt goes away.
 */
package popups;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.themes.AppThemeManager;

import app.audio.GameAudioManager;
import colors.ColorResolver;
import text.HtmlUtils;

import java.util.ArrayList;

public final class ExitSnackbar
{
    public static void showExitPrompt(final Activity activity, final boolean[] canExit, AppThemeManager.OnActionDone... listener)
    {
        // The listener is optional varargs. Only the first element is used, and any further ones
        // are ignored.
        final AppThemeManager.OnActionDone action = listener.length > 0 ? listener[0] : null;
        int colorTint = R.color.green;
        GameAudioManager.getInstance().playSound(2);

        // canExit[0] stays false until onShown fires. A second tap before the snackbar has
        // appeared therefore shows another prompt instead of exiting.
        if (!canExit[0])
        {
            Snackbar snackbar = Snackbar
                    .make(
                            activity.findViewById(android.R.id.content),
                            HtmlUtils.getResourceString(R.string.tap_again_to_exit),
                            Snackbar.LENGTH_SHORT
                    );

            ColorStateList colorStateList = ColorStateList.valueOf(ColorResolver.getColor(colorTint));
            ViewGroup view = (ViewGroup) snackbar.getView();
            view.setBackgroundTintList(colorStateList);
            int textColor = ColorResolver.getColor(R.color.white);
            // This relies on the snackbar's first child being a SnackbarContentLayout. Otherwise
            // the cast throws.
            TextView text = ((SnackbarContentLayout) view.getChildAt(0)).getMessageView();
            text.setTextColor(textColor);

            // onDismissed clears canExit and onShown sets it, so exiting works only once onShown has run.
            BaseTransientBottomBar.BaseCallback<Snackbar> callback = new BaseTransientBottomBar.BaseCallback<Snackbar>()
            {
                @Override
                public void onDismissed(Snackbar transientBottomBar, int event)
                {
                    Snackbar snackbar = transientBottomBar;
                    // Clearing the flag on dismissal means a tap after the snackbar has timed out
                    // starts the prompt over.
                    canExit[0] = false;
                }

                @Override
                public void onShown(Snackbar o)
                {
                    Snackbar snackbar = o;
                    canExit[0] = true;
                }
            };
            snackbar.addCallback(callback);

            snackbar.show();
        } else
        {
            // The action runs before finish(), while the activity is still alive.
            if (action != null)
                action.onComplete();
            activity.finish();
        }
    }
}
