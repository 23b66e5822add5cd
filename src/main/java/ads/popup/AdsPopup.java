/*
 * Builds and shows a modal, non-cancelable ad prompt inflated from a layout, with a header, an
 * HTML-styled body and three buttons, then reports the user's choice through a two-method
 * callback. getInstance keeps one shared object in a static field, and dismiss clears that field
 * when the same object is dismissed, so the next getInstance call builds a fresh one. show must
 * run before dismiss because it sets the activity, callback and dialog that dismiss reads. A
 * dismiss on an object whose dialog was never created does nothing, and its callback is not
 * called.
 */
package ads.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galvator.galdalia.R;
import com.galvator.libs.FrameworkApplication;

import app.ui.listeners.ActionClickListener;

import app.ui.endicon.ClickActionListener;

import app.util.misc.MiscUtils;

import text.HtmlUtils;

import display.DisplayUtils;

public final class AdsPopup {
    public TextView headerView;
    public TextView bodyView;
    public TextView watchNowButton;
    public TextView missOutButton;
    public TextView subscribeButton;

    public View view = null;
    /**
     * Starts empty so the isEmpty check in show works before any header was given; a null header
     * passed to show leaves the previous value in place.
     */
    public String headerText = "";
    public String bodyText   = "";

    public AlertDialog dialog = null;
    public PopupCallback callback;
    @SuppressLint("StaticFieldLeak")
    public static AdsPopup instance = null;

    public Activity activity;

    /**
     * Falls back to the framework's current activity; show replaces this with its own argument
     * anyway.
     */
    public AdsPopup() {
        if (activity == null) {
            this.activity = FrameworkApplication.getCurrentActivity();
        }
    }

    /**
     * Created on demand and reused until a dismiss releases it.
     */
    public static AdsPopup getInstance() {
        if (instance == null) {
            instance = new AdsPopup();
        }
        return instance;
    }

    /**
     * Each call inflates a new view and creates a new dialog, replacing the earlier references in
     * the fields; the current-activity fallback is used only when the activity argument is null.
     */
    public final void show(Activity activityList, String headerText, String bodyText, PopupCallback callback) {
        this.activity = activityList;
        this.callback = callback;
        if (headerText != null) {
            this.headerText = headerText;
        }
        this.bodyText = bodyText;
        if (activity == null) {
            this.activity = FrameworkApplication.getCurrentActivity();
        }
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        view = layoutInflater.inflate(R.layout.ads_popup, null);
        headerView      = view.findViewById(R.id.ads_popup_header_title);
        bodyView        = view.findViewById(R.id.tv_ads_popup_body);
        watchNowButton  = view.findViewById(R.id.ads_popup_buttons_watch_now);
        missOutButton   = view.findViewById(R.id.ads_popup_buttons_missout);
        subscribeButton = view.findViewById(R.id.ads_popup_buttons_subscribe);

        // An empty header leaves whatever text the layout already holds.
        if (!this.headerText.isEmpty()) {
            headerView.setText(this.headerText);
        }

        if (!this.bodyText.isEmpty()) {
            bodyView.setText(this.bodyText);
        }

        // The body is rendered last as styled HTML, so this is the text the user ends up seeing.
        HtmlUtils.setHtml(bodyView, MiscUtils.toStyledHtml(this.bodyText));

        // Each button listener receives a code and this popup; the listener classes decide what a
        // click does.
        watchNowButton.setOnClickListener(new ClickActionListener(8, this));
        missOutButton.setOnClickListener(new ActionClickListener(6, this));
        subscribeButton.setOnClickListener(new home.ActionClickListener(8, this));
        showDialog(view);
    }

    /**
     * happen on show popup
     */
    private void showDialog(View view) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.ExitDialogTheme);
            // Back presses and outside taps do not close the dialog.
            builder.setCancelable(false);
            dialog = builder.create();
            // A view can have only one parent, so it is detached first; otherwise setContentView
            // would throw IllegalStateException on a reused view.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // The window is sized and the content set only after show: for example, on a
            // 1080-pixel-wide screen the dialog becomes 1000 pixels wide with its height wrapping
            // the content.
            dialog.show();
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(DisplayUtils.getScreenSize().x - 80, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            dialog.setContentView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void dismiss(boolean accept) {
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // The window is made non-focusable and the soft keyboard hidden before dismissing,
                // so no keyboard stays open over the screen below.
                window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }
            dialog.dismiss();
            // The static field is cleared only when it points at this object, so dismissing a
            // separately constructed popup keeps the shared one.
            if (instance == this) {
                instance = null;
            }
            // The callback runs after the dialog is gone and the instance released: true calls
            // onAccept, false calls onDecline.
            if (callback != null) {
                if (accept) {
                    callback.onAccept();
                } else {
                    callback.onDecline();
                }
            }
        }
    }

    public interface PopupCallback {
        void onAccept();

        void onDecline();
    }

}
