/*
 * Handles the outcome of the practice screen's popup. Positive leaves practice through
 * exitPractice. Negative resumes the coin animation if it exists, makes the activity current
 * again, reapplies theme layers, stops speech and restarts the round.
 */
package recordings;

import com.galvator.galdalia.ui.speak2me.Speak2MeActivity;
import com.galvator.galdalia.ui.themes.AppThemeManager;
import com.galvator.libs.FrameworkApplication;

import popups.PopupDialog;

public final class Speak2MeDialogCallback implements PopupDialog.DialogCallback
{
    public final Speak2MeActivity activity;

    public Speak2MeDialogCallback(Speak2MeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onNegative()
    {
        if (activity.coinFx!=null)
        {
            activity.coinFx.resume();
        }
        // Popups and toasts look up the current activity, so this activity is restored as current
        // before the round restarts.
        FrameworkApplication.setCurrentActivity(activity);
        AppThemeManager.applyThemeLayers(activity.binding.themeLayers);
        activity.speechController.stop();
        activity.restart();
    }

    @Override
    public void onPositive()
    {
        activity.exitPractice();
    }
}
