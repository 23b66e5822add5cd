/*
 * After a click sound, opens the rule details screen and passes it the clicked text view's text.
 * It then dismisses the owning popup as a negative outcome, so the popup's callback, if it has
 * one, receives onNegative.
 */
package popups;

import android.view.View;
import android.widget.TextView;

import com.galvator.galdalia.ui.main.rules.RuleDetailsActivity;
import com.galvator.libs.FrameworkApplication;

import app.audio.GameAudioManager;

public final class RuleLinkClickListener implements View.OnClickListener
{
    public final PopupDialog dialog;

    public RuleLinkClickListener(PopupDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        GameAudioManager.getInstance().playSound(2);
        FrameworkApplication.startActivityWithArgs(RuleDetailsActivity.class, ((TextView)v).getText().toString());
        dialog.dismiss(false);
    }
}
