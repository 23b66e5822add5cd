/*
 * Click handler that makes the user-name field editable, focuses it, shows the keyboard and
 * selects all of its text, so typing replaces the old name; RenameProfileEditorListener locks the
 * field again on the editor action.
 */
package app.settings;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.galvator.galdalia.ui.main.settings.SettingsActivity;

public final class NameEditListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public NameEditListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.userNameEdit.setEnabled(true);
        activity.userNameEdit.requestFocus();
        ((InputMethodManager) activity.getSystemService("input_method")).showSoftInput(activity.userNameEdit, 1);
        activity.userNameEdit.selectAll();
    }
}
