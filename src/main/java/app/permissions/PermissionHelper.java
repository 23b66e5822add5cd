/*
 * Static helpers for Android runtime permissions, working on the activity or context that
 * FrameworkApplication currently reports. Checks go through hasPermission, which asks
 * ContextCompat and turns any exception into false. Requests go through requestPermissions, which
 * keeps a per-permission flag in ConfigStore to tell a first ask from a later one. When the system
 * no longer offers its prompt, it shows a popup pointing to the app settings instead. The overlay
 * request sends the user to the system overlay screen. showPermissionPopup keeps one shared
 * storage dialog in a static field that DismissPopupClickListener later clears.
 */
package app.permissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.galvator.galdalia.R;
import com.galvator.libs.FrameworkApplication;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import config.ConfigStore;
import popups.PopupDialog;

public final class PermissionHelper {

    /**
     * Shared storage-permission dialog: built by showPermissionPopup, reused while its owner
     * activity stays the same, and set back to null by DismissPopupClickListener.
     */
    public static AlertDialog permissionDialog;

    /**
     * Only strArr[0] is checked and used for the flag key; the other entries are requested only
     * alongside it, and an empty array throws. The int is passed through as the request code for
     * the activity's permission-result callback.
     */
    public static void requestPermissions(String[] strArr, int i) {
        if (!hasPermission(strArr[0])) {
            Activity activity = FrameworkApplication.getCurrentActivity();
            // The system prompt comes on the first ask, and again while the system offers it; only
            // after a final "no" does the user have to go to the app settings.
            String askedKey = "asked_" + strArr[0];
            // Example: the first call for RECORD_AUDIO finds
            // "asked_android.permission.RECORD_AUDIO" false, so it sets the flag and requests. A
            // later call, with the flag set and no rationale offered, falls through to the popup.
            if (!ConfigStore.getBoolean(askedKey, false) || ActivityCompat.shouldShowRequestPermissionRationale(activity, strArr[0])) {
                ConfigStore.putBoolean(true, askedKey);
                ActivityCompat.requestPermissions(activity, strArr, i);
                return;
            }
            // The system prompt is not offered, so point the user to the app settings
            String[] strArr2 = {strArr[0]};
            // Only the first permission's name appears in the message.
            new PopupDialog().showConfirm("Permission Request", "You need to manually activate permission [" + strArr2[0] + "] in app settings before using this feature.", "Open Settings", "Cancel", new PermissionDeniedAction());
        }
    }

    public static boolean hasRecordAudioPermission() {
        return hasPermission("android.permission.RECORD_AUDIO");
    }

    public static void requestRecordAudioPermission() {
        requestPermissions(new String[]{"android.permission.RECORD_AUDIO"}, 105);
    }

    /**
     * A result of 0 is PackageManager.PERMISSION_GRANTED. Any exception counts as not granted.
     */
    public static boolean hasPermission(String str) {
        try {
            if (ContextCompat.checkSelfPermission(FrameworkApplication.getContext(), str) == 0) {
                return true;
            }
            return false;
        } catch (Exception unused) {
            return false;
        }
    }

    public static boolean hasStoragePermission() {
        return hasPermission("android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * The overlay permission exists from API 23; on older versions drawing over other apps is
     * reported as allowed.
     */
    public static boolean canDrawOverlays() {
        if (Build.VERSION.SDK_INT >= 23) {
            return Settings.canDrawOverlays(FrameworkApplication.getContext());
        }
        return true;
    }

    /**
     * Both storage permissions are requested together, but only WRITE_EXTERNAL_STORAGE decides
     * whether to ask, since requestPermissions checks only the first entry.
     */
    public static void requestStoragePermissions() {
        requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 104);
    }

    public static void requestOverlayPermission() {
        if (!canDrawOverlays() && Build.VERSION.SDK_INT >= 23) {
            Activity activity = FrameworkApplication.getCurrentActivity();
            StringBuilder sb = new StringBuilder();
            sb.append("package:");
            sb.append(FrameworkApplication.getCurrentActivity().getPackageName());
            // The "package:" URI narrows the overlay screen to this app; the result comes back to
            // the activity with request code 100.
            activity.startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse(sb.toString())), 100);
        }
    }

    /**
     * Shows the popup only while write storage is not granted.
     */
    public static void showPermissionPopup(FragmentActivity activity) {
        if (!hasStoragePermission()) {
            View inflate = LayoutInflater.from(activity).inflate(R.layout.permissions_popup, null);
            inflate.findViewById(R.id.tv_popup_continue).setOnClickListener(new DismissPopupClickListener());
            // A new dialog is built when none exists or it belongs to another activity. Otherwise
            // the existing dialog is shown again with the view it already holds, and the view
            // inflated above is not attached.
            if (permissionDialog == null || permissionDialog.getOwnerActivity() != activity) {
                try {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
                    // Not cancelable, so back presses and outside taps leave it open; the continue
                    // button's listener is what dismisses it.
                    builder.setCancelable(false);
                    permissionDialog = builder.create();
                    permissionDialog.setOwnerActivity(activity);
                    if (inflate.getParent() != null) {
                        ((ViewGroup) inflate.getParent()).removeView(inflate);
                    }
                    permissionDialog.setView(inflate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // If building failed and the field is still null, show() throws and the error is only
            // printed.
            try {
                permissionDialog.show();
                Window window = permissionDialog.getWindow();
                if (window != null) {
                    // Bottom-centred, full width
                    window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

}
