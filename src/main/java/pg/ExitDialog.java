/*
 * Shows a leave-confirmation dialog built around one layout, inflated once per instance and reused
 * on every show, with a fresh AlertDialog each time. Both buttons go through close, which
 * dismisses, clears showing, then runs the callback, or on Yes without one finishes the current
 * activity. The showing flag, also cleared by ExitCancelListener, makes show ignore calls while a
 * dialog is up.
 */
package pg;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.galvator.galdalia.R;
import com.galvator.libs.FrameworkApplication;

import display.DisplayUtils;
import popups.PopupDialog;

/**
 * "Do you want to leave?" dialog. Yes runs the callback's onPositive, or without a callback
 * closes the current activity; No runs onNegative and closes the dialog.
 */
public final class ExitDialog {
    public static ExitDialog instance;

    public Activity activity;
    public final View view;
    public final TextView titleView;
    public final TextView bodyView;
    public AlertDialog dialog;
    public boolean showing = false;
    public PopupDialog.DialogCallback callback;

    public ExitDialog() {
        this(FrameworkApplication.getCurrentActivity());
    }

    public ExitDialog(Activity activity) {
        this.activity = activity;
        view = LayoutInflater.from(activity).inflate(R.layout.lo_exit_dialog, null);
        titleView = view.findViewById(R.id.txtExitTitle);
        bodyView = view.findViewById(R.id.txtExitBody);
        view.findViewById(R.id.btnExitYes).setOnClickListener(v -> close(true));
        view.findViewById(R.id.btnExitNo).setOnClickListener(v -> close(false));
    }

    /**
     * Clears showing before the callback runs, so the callback may call show again.
     */
    public void close(boolean confirmed) {
        if (dialog != null) {
            dialog.dismiss();
        }
        showing = false;
        if (callback != null) {
            if (confirmed) {
                callback.onPositive();
            } else {
                callback.onNegative();
            }
        } else if (confirmed) {
            // Finishes whichever activity is current at click time, which need not be the one the
            // dialog was built with.
            FrameworkApplication.getCurrentActivity().finish();
        }
    }

    public void show(PopupDialog.DialogCallback callback, String title, String message) {
        if (showing) {
            return;
        }
        this.callback = callback;
        titleView.setText(title);
        bodyView.setText(message);
        view.findViewById(R.id.adViewExit).setVisibility(View.GONE);
        // The reused view must leave its previous dialog before setContentView, which rejects a
        // view that still has a parent.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.ExitDialogTheme);
        builder.setCancelable(true);
        builder.setOnCancelListener(new ExitCancelListener(this));
        dialog = builder.create();
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            // Sized after show, once the window exists: screen width minus 80 pixels, so a
            // 1080-pixel screen gives 1000.
            window.setLayout(DisplayUtils.getScreenSize().x - 80, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.setContentView(view);
        showing = true;
    }
}
