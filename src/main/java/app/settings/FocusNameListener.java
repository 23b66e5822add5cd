/*
 * Click handler that moves focus to the user-name field and asks the input method to show the
 * keyboard for it; unlike NameEditListener, it neither enables the field nor selects its text.
 */
package app.settings;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.galvator.galdalia.ui.main.settings.SettingsActivity;

public final class FocusNameListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public FocusNameListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.userNameEdit.requestFocus();
        ((InputMethodManager) activity.getSystemService("input_method")).showSoftInput(activity.userNameEdit, 1);
    }
}
