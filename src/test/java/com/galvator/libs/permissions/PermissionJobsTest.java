/*
 * Tests the permissions screen and the helper's popup without a server. Robolectric records each
 * permission request instead of showing the system prompt, so the tests read that record, grant
 * permissions on the application shadow, and call onRequestPermissionsResult by hand to act out
 * the user's answer. The second test leaves the screen twice without storage: the first time gives
 * a toast and one request, the second gives a popup leading to the app's system settings page. The
 * last test sets the current activity and clears the helper's static dialog so that a leftover
 * dialog is never the one checked.
 */
package com.galvator.libs.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galvator.galdalia.R;
import com.galvator.libs.FrameworkApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.permissions.PermissionHelper;

/** The permissions screen and the permission popups: the system prompt first, the app settings after a final no. */
@RunWith(RobolectricTestRunner.class)
public class PermissionJobsTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void storageIsAskedThroughTheSystemPromptAndOnceAllowedTheScreenCloses() {
        Application app = RuntimeEnvironment.getApplication();
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        // At start, storage is offered now and camera is offered for later.
        assertEquals(app.getString(R.string.allow_permission), text(screen.storageStatusView));
        assertEquals(app.getString(R.string.allow_permission_later), text(screen.cameraStatusView));
        assertTrue(screen.storageStatusView.isEnabled());

        screen.storageStatusView.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertNotNull(asked);
        // 104 is the request code used for storage; the result below is sent back with the same
        // code.
        assertEquals(104, asked.requestCode);
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));

        // Permissions are granted on the shadow before the result is sent, so the screen sees
        // storage as held; the two zeros in the result array are PERMISSION_GRANTED.
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        assertEquals(app.getString(R.string.allowed), text(screen.storageStatusView));
        // Once allowed, the storage entry is disabled so it cannot be asked for again.
        assertFalse(screen.storageStatusView.isEnabled());

        screen.closeView.performClick();
        assertTrue(screen.isFinishing());
        // Closing with storage allowed finishes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void leavingWithoutStorageAsksAgainThenSendsToTheAppSettingsAfterAFinalNo() {
        Application app = RuntimeEnvironment.getApplication();
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class).setup().get();

        // Closing without storage keeps the screen open, shows a toast, and makes one request.
        screen.closeView.performClick();
        idle();
        assertFalse(screen.isFinishing());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.txtExitBody);
        assertEquals(app.getString(R.string.at_least_storage_permission), text(toast));
        ShadowActivity.PermissionsRequest first = shadowOf(screen).getLastRequestedPermission();
        assertNotNull(first);

        // denied for good: the system no longer offers its prompt, so no second request is made
        screen.onBackPressed();
        idle();
        // assertSame checks that the record is the very same object, so the back press made no new
        // request.
        assertSame(first, shadowOf(screen).getLastRequestedPermission());
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        TextView open = popup.findViewById(R.id.popup_buttons_green);
        // The button text is compared with a literal string, not a resource.
        assertEquals("Open Settings", text(open));
        open.performClick();
        idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        // The settings intent points at this app through a package: URI.
        assertEquals("package:" + app.getPackageName(), next.getData().toString());
    }

    @Test
    public void storagePopupLeadsToThePermissionsScreen() {
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity front = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameworkApplication.setCurrentActivity(front);
        PermissionHelper.permissionDialog = null;

        PermissionHelper.showPermissionPopup(front);
        Dialog popup = PermissionHelper.permissionDialog;
        assertTrue(popup.isShowing());
        // Continue closes the popup and starts the permissions screen.
        popup.findViewById(R.id.tv_popup_continue).performClick();
        assertFalse(popup.isShowing());
        assertEquals(PermissionActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // once storage is allowed there is nothing to ask
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermissionHelper.showPermissionPopup(front);
        // With storage granted, the helper leaves permissionDialog null, so no popup was made.
        assertEquals(null, PermissionHelper.permissionDialog);
    }
}
