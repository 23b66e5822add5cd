/*
 * Builds and shows the profile dialog that lists the user's wrong entries, and handles its
 * closing. show inflates the layout, wires the OK, clear-all, back-key and cancel listeners, sorts
 * the profile's wrong list in place and binds it to a ProfileRowAdapter. dismiss and
 * CancelListener share cancelCount, which decides when an interstitial ad appears. dismiss does
 * nothing until show has created the dialog.
 */
package app.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galvator.galdalia.R;
import com.galvator.libs.FrameworkApplication;

import java.util.ArrayList;
import java.util.Collections;

import app.profile2.AppSettings;
import app.profile2.ProfileManager;
import app.profile2.WrongEntry;
import app.ui.listeners.ExitClickListener;
import app.ads2.AdsManager;
import flags.AppFlags;
import clipboard.ClipboardHelper;
import display.DisplayUtils;

public final class UserProfileDialog {

    public ListView listView;
    public View contentView;
    public ArrayList<WrongEntry> items;
    public ProfileRowAdapter adapter;
    public AlertDialog dialog;
    public Activity activity;
    public ProfileManager profileManager;

    public static UserProfileDialog instance;
    /**
     * Closes counted since the last interstitial. It goes back to 0 after one is shown.
     */
    public int cancelCount;

    public UserProfileDialog() {
        contentView = null;
        cancelCount = 0;
        dialog = null;
        // In the constructor these fields are still null, so both checks always pass and fill in
        // the current activity and the shared ProfileManager.
        if (activity == null) {
            activity = FrameworkApplication.getCurrentActivity();
        }
        if (profileManager == null) {
            profileManager = ProfileManager.getInstance();
        }
    }

    public final void show(FragmentActivity fragmentActivity, ProfileManager profileManager, DismissListener callback) {
        activity = fragmentActivity;
        this.profileManager = profileManager;
        // A null argument falls back to the same defaults the constructor uses.
        if (activity == null) {
            activity = FrameworkApplication.getCurrentActivity();
        }

        if (this.profileManager == null) {
            this.profileManager = ProfileManager.getInstance();
        }

        contentView = LayoutInflater.from(activity).inflate(R.layout.activity_user_profile, null);
        TextView okButton = contentView.findViewById(R.id.tv_btn_ok);
        okButton.setOnClickListener(new ButtonClickListener(this, callback));
        TextView btnClear = contentView.findViewById(R.id.tv_clear_all);
        btnClear.setOnClickListener(new ExitClickListener(4, this));
        listView = contentView.findViewById(R.id.container_user_profile_items);
        // items is the profile's own list, so the sort reorders the stored wrong list, and
        // WrongEntry must be Comparable for it.
        items = this.profileManager.wrongList;
        Collections.sort(items);
        adapter = new ProfileRowAdapter(activity, items);
        listView.setAdapter(adapter);
        View content = contentView;
        try {
            AlertDialog.Builder builder;
            builder = new AlertDialog.Builder(activity, R.style.ExitDialogTheme);
            // Not cancelable, so back presses don't cancel the dialog. They reach BackKeyListener,
            // which dismisses on key release.
            builder.setCancelable(false);
            dialog = builder.create();
            dialog.setOnKeyListener(new BackKeyListener(this, callback));
            dialog.setOnCancelListener(new CancelListener(this, callback));

            // A view can have only one parent, so the content is detached from any earlier parent
            // before it is set on this dialog.
            if (content.getParent() != null) {
                ((ViewGroup) content.getParent()).removeView(content);
            }

            dialog.show();
            Window window = dialog.getWindow();
            if (window != null) {
                // Sizing happens after show. The width is the screen width minus 80 pixels and the
                // height is two thirds of the screen height. For example, 1080x1920 gives
                // 1000x1280, since 1920/3*2 is 1280.
                int cw = DisplayUtils.getScreenSize().x;
                int h = DisplayUtils.getScreenSize().y / 3 * 2;
                window.setLayout(cw - 80, h);
                // Clearing both flags lets the dialog take focus and bring up the soft keyboard.
                // dismiss sets them again.
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
            dialog.setContentView(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void dismiss(DismissListener dismissListener) {
        if (dialog != null) {
            ClipboardHelper.clear();
            Window window = dialog.getWindow();
            if (window != null) {
                // Passing the same value as flags and mask turns both flags on, so the window
                // stops taking focus before it closes.
                window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
            dialog.dismiss();
            if (dismissListener != null) {
                // The callback runs after dialog.dismiss, so it sees the dialog already closed.
                dismissListener.onClosed();
            }
            if (AppFlags.adsEnabled) {
                cancelCount++;

                // Ad pacing: with an interval of 2, every second close shows an interstitial. The
                // same counter is advanced by CancelListener.
                if (cancelCount >= AppSettings.getAdInterval()) {
                    AdsManager.showInterstitial();
                    cancelCount = 0;
                }
            }
        }
    }

    /**
     * Callback run when the dialog closes by button, back key or cancel.
     */
    public interface DismissListener {
        void onClosed();
    }
}
