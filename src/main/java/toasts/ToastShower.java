package toasts;

import android.view.View;
import android.widget.Toast;

import popups.ToastHelper;

/**
 * Run on the UI thread; kind 2 shows the helper's custom toast view.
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
    public void run() {
        if (kind == 2) {
            Toast toast = new Toast(helper.activity);
            toast.setView(layout);
            toast.setDuration(helper.isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            if (helper.gravity != 0) {
                toast.setGravity(helper.gravity, 0, 0);
            }
            helper.toast = toast;
            toast.show();
        }
    }
}
