/*
 * Shows the state of three permissions (drawing over other apps, storage and camera) as tappable
 * rows. Each row's click listener starts its own request flow. Results come back through
 * onRequestPermissionsResult, onActivityResult or onResume, and each of these re-queries
 * PermissionHelper and restyles the rows. Storage is the one permission needed to leave the
 * screen: back press only finishes with RESULT_OK once it is granted, and otherwise shows a toast
 * and asks again. The activity registers itself with FrameworkApplication as the current activity
 * on create and on every resume.
 */
package com.galvator.libs.permissions;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galvator.galdalia.R;
import com.galvator.libs.FrameworkApplication;

import app.permissions.CameraSettingsClickListener;
import app.permissions.OverlayPermissionClickListener;
import app.permissions.PermissionHelper;
import app.permissions.RetryPermissionClickListener;
import app.permissions.StoragePermissionClickListener;
import popups.ToastHelper;

public class PermissionActivity extends AppCompatActivity {

    public TextView overlayStatusView;
    public TextView storageStatusView;
    public TextView cameraStatusView;
    public TextView closeView;
    /**
     * onStart runs every time the screen returns to the foreground, so this flag makes view lookup
     * and listener wiring happen once per activity instance.
     */
    public boolean viewsBound = false;

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                 int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The rows are restyled from live permission checks rather than from grantResults, so the
        // result of any request code is reflected.
        refreshStatuses();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        refreshStatuses();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        // Set again in onResume so the registration points back here after another activity has
        // been in front.
        FrameworkApplication.setCurrentActivity(this);
    }

    @Override
    public final void onStart() {
        super.onStart();

        if (viewsBound) {
            return;
        }

        // These ids must be present in activity_permission; findViewById would otherwise return
        // null and the setOnClickListener calls below would throw.
        overlayStatusView = findViewById(R.id.tv_permissions_overlay_status);
        storageStatusView = findViewById(R.id.tv_permissions_storage_status);
        cameraStatusView = findViewById(R.id.tv_permissions_camera_status);
        closeView = findViewById(R.id.tv_permissions_close);

        overlayStatusView.setOnClickListener(new OverlayPermissionClickListener());
        storageStatusView.setOnClickListener(new StoragePermissionClickListener());
        cameraStatusView.setOnClickListener(new CameraSettingsClickListener(this));
        closeView.setOnClickListener(new RetryPermissionClickListener(this));

        // Runs before the flag is set; onResume refreshes once more right after onStart on the
        // first launch.
        refreshStatuses();
        viewsBound = true;
    }

    public final void refreshStatuses() {
        updateStatusView(overlayStatusView, PermissionHelper.canDrawOverlays());
        updateStatusView(storageStatusView, PermissionHelper.hasStoragePermission());
        updateStatusView(cameraStatusView,
                PermissionHelper.hasPermission(Manifest.permission.CAMERA));
    }

    /**
     * A granted row shows "allowed", is disabled so it can't be tapped again, and turns green. A
     * missing permission re-enables the row: storage gets the orange "allow" text, and overlay and
     * camera get the amber "allow later" text, marking storage as the one that is needed.
     */
    public final void updateStatusView(TextView view, boolean allowed) {
        if (allowed) {
            view.setText(R.string.allowed);
            view.setEnabled(false);
            view.setTextColor(getResources().getColor(R.color.green_black));
            view.setBackgroundColor(getResources().getColor(R.color.green_trans));
        } else {
            view.setEnabled(true);
            // Rows are told apart by view id, so only the storage row gets the stronger wording.
            if (view.getId() == R.id.tv_permissions_storage_status) {
                view.setText(R.string.allow_permission);
                view.setTextColor(getResources().getColor(R.color.orange_black));
            } else {
                view.setText(R.string.allow_permission_later);
                view.setTextColor(getResources().getColor(R.color.amber));
            }
        }
    }

    /**
     * Storage is the only permission checked: without it the user gets a toast and another storage
     * request and stays on the screen; with it the caller receives RESULT_OK whatever the overlay
     * and camera states.
     */
    public final void requestStorageOrExit() {
        if (!PermissionHelper.hasStoragePermission()) {
            ToastHelper toastHelper = new ToastHelper();
            toastHelper.show(getString(R.string.at_least_storage_permission));
            PermissionHelper.requestStoragePermissions();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public final void onBackPressed() {
        // super is not called, so the default back behaviour never runs and back can't close the
        // screen until storage is granted.
        requestStorageOrExit();
    }

    @Override
    public final void onResume() {
        super.onResume();
        FrameworkApplication.setCurrentActivity(this);
        refreshStatuses();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
