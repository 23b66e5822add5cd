package toasts;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import popups.ToastHelper;

/**
 * Shows a ToastHelper's layout as a toast; runs on the UI thread. The toast is kept in the
 * helper, long or short as the helper says.
 */
public final class ToastShower implements Runnable {
    public final ToastHelper helper;
    public final int kind;
    public final View layout;

    public ToastShower(ToastHelper helper, int kind, View layout) {
        this.helper = helper;
        this.kind = kind;
        this.layout = layout;
    }

    @Override
    public final void run() {
        Toast toast = new Toast(helper.activity);
        toast.setView(layout);
        toast.setDuration(helper.isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        if (helper.gravity != Gravity.NO_GRAVITY) {
            toast.setGravity(helper.gravity, 0, 0);
        }
        helper.toast = toast;
        toast.show();
    }
}
