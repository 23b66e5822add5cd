/*
 * Click handler for the dialog's OK button. Any click closes the owning dialog through dismiss and
 * passes on the caller's close callback.
 */
package app.profile;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final UserProfileDialog owner;
    public final UserProfileDialog.DismissListener callback;

    public ButtonClickListener(UserProfileDialog owner, UserProfileDialog.DismissListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        owner.dismiss(callback);
    }
}
