package app.profile;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public final UserProfileDialog owner;
    public final UserProfileDialog.DismissListener callback;

    public BackKeyListener(UserProfileDialog owner, UserProfileDialog.DismissListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent key) {
        UserProfileDialog profileDialog = this.owner;
        // Back key released
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            int action = key.getAction();
            // Dismisses only on ACTION_UP, so one press closes once. Key-down events return
            // false and pass on.
            if (action == KeyEvent.ACTION_UP) {
                profileDialog.dismiss(callback);
                return true;
            }
        }

        return false;
    }
}
