package popups;

import android.app.Activity;
import android.content.res.ColorStateList;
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

/**
 * Needs two calls to exit: the first shows a tap-again message, a later one finishes the activity.
 */
public final class ExitSnackbar
{
    /**
     * canExit is a one-element array so the snackbar callbacks can change the flag the next call
     * reads. Only the first listener is used.
     */
    public static void showExitPrompt(final Activity activity, final boolean[] canExit, AppThemeManager.OnActionDone... listener)
    {
        final AppThemeManager.OnActionDone action = listener.length > 0 ? listener[0] : null;
        int colorTint = R.color.green;
        GameAudioManager.getInstance().playSound(2);

        // While canExit[0] is false, the call only shows the message.
        if (!canExit[0])
        {
            Snackbar snackbar = Snackbar
                    .h(
                            activity.findViewById(android.R.id.content),
                            HtmlUtils.getResourceString(R.string.tap_again_to_exit)
                    );

            ColorStateList colorStateList = ColorStateList.valueOf(ColorResolver.getColor(colorTint));
            BaseTransientBottomBar.f_2 view = snackbar.i;
            view.setBackgroundTintList(colorStateList);
            int textColor = ColorResolver.getColor(R.color.white);
            TextView text = ((SnackbarContentLayout) view.getChildAt(0)).getMessageView();
            text.setTextColor(textColor);

            // a clears canExit and b sets it, so exiting works only once b has run.
            BaseTransientBottomBar.d_2 callback = new BaseTransientBottomBar.d_2()
            {
                @Override
                public void a(Object transientBottomBar)
                {
                    Snackbar snackbar = (Snackbar) transientBottomBar;
                    canExit[0] = false;
                }

                @Override
                public void b(Object o)
                {
                    Snackbar snackbar = (Snackbar) o;
                    canExit[0] = true;
                }
            };
            // The callback list may still be null, so it is created before the first add.
            if (snackbar.r_2 == null)
            {
                snackbar.r_2 = new ArrayList<>();
            }
            snackbar.r_2.add(callback);

            snackbar.j();
        } else
        {
            // The listener runs before finish, while the activity is still alive.
            if (action != null)
                action.onComplete();
            activity.finish();
        }
    }
}
