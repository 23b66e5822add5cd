/*
 * Runs when the notification dialog is cancelled, which showDialog allows by back press or outside
 * touch only for non-alert types. It records the bound notification as shown and clears the
 * dialog's activity reference.
 */
package app.notification2;

import android.app.Activity;
import android.content.DialogInterface;

import app.notification.NotificationStore;

import java.lang.ref.WeakReference;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final NotificationDialog owner;

    public CancelListener(NotificationDialog owner) {
        this.owner = owner;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        NotificationDialog notificationDialog = this.owner;
        try {
            // The null check lets a cancel before any bind skip the store, and any exception below
            // is swallowed.
            if (notificationDialog.details != null) {
                NotificationStore.getInstance();
                NotificationStore.markShown(notificationDialog.details);
            }
            WeakReference<Activity> weakReference = notificationDialog.activity;
            if (weakReference != null) {
                weakReference.clear();
            }
        } catch (Exception unused) {
        }
    }
}
