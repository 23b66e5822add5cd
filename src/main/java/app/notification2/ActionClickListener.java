/*
 * Handles taps on the notification dialog's action button. It plays a sound, logs the click,
 * passes the notification's redirect URL and action target to the callback if one was given,
 * records the notification as shown, then dismisses the dialog and drops its activity reference.
 * It reads and writes the owning NotificationDialog's fields directly, so it relies on showDialog
 * having bound details and created the dialog.
 */
package app.notification2;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import analytics.Analytics;

import app.audio.GameAudioManager;

import app.notification.NotificationStore;

import java.lang.ref.WeakReference;

public final class ActionClickListener implements View.OnClickListener {
    public final NotificationDialog.Callback callback;
    public final NotificationDialog owner;

    public ActionClickListener(NotificationDialog owner, NotificationDialog.Callback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        NotificationDialog notificationDialog = this.owner;
        try {
            GameAudioManager.getInstance().playSound(2);
            Analytics.track("click", "inapp_redirect: " + notificationDialog.redirectUrl, "notifBox");
            NotificationDialog.Callback callback = this.callback;
            if (callback != null) {
                callback.onAction(notificationDialog.details.redirectUrl, notificationDialog.details.actionTarget);
            }
            NotificationStore.getInstance();
            NotificationStore.markShown(notificationDialog.details);
            // The dismiss has its own try, so a failure there still lets the dialog field be
            // nulled and the activity reference cleared. A failure in any earlier step, such as
            // unbound details, skips every later step.
            try {
                Dialog dialog = notificationDialog.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            notificationDialog.dialog = null;
            WeakReference<Activity> weakReference = notificationDialog.activity;
            if (weakReference != null) {
                weakReference.clear();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
