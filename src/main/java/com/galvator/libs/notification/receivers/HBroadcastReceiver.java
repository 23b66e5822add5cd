/*
 * A broadcast receiver that turns its intent's action into a UI step. For actions starting with
 * fcm., the extras are read into a NotificationItem that is saved to NotificationStore, and the
 * bundle's own action value then replaces the intent's action. The resulting action chooses the
 * step: info-type messages open the shared NotificationDialog and rebroadcast an arrival event,
 * the launch actions open HomeFragmentActivity, the practice reminder opens ReminderActivity with
 * the intent's extras, and schedule.reminder shows a notification while the app is in the
 * background.
 */
package com.galvator.libs.notification.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.galvator.galdalia.ui.HomeFragmentActivity;
import com.galvator.galdalia.ui.main.reminder.ReminderActivity;
import com.galvator.libs.FrameworkApplication;

import app.notification.NotificationHelper;
import app.notification.NotificationStore;
import app.notification2.NotificationDialog;

import extras.BundleExtras;

import player.renderer.NotificationAction;

import model.NotificationItem;

import home.EmptyRunnable;

import lifecycle.AppState;

import java.util.UUID;

public class HBroadcastReceiver extends BroadcastReceiver
{
    public HBroadcastReceiver()
    {
        super();
    }

    public HBroadcastReceiver(EmptyRunnable afterAction)
    {
        super();
        // afterAction is queued on the main looper, so it runs on the main thread rather than
        // inline in this constructor.
        new Handler(Looper.getMainLooper()).post(afterAction);
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();

        NotificationItem item = new NotificationItem();
        // Only actions starting with fcm. take this branch. For example, fcm.promo whose bundle
        // lacks an action key becomes fcm.info and opens the dialog, while fcm.promo with no
        // extras keeps its action and falls to the default case.
        if (!action.equals("launch") && !action.equals("galdalia.reminder") && !action.equals("galdalia.reminder.practice") && action.startsWith("fcm."))
        {
            Bundle bundle = intent.getExtras();
            if (bundle != null)
            {
                action = BundleExtras.getString(bundle, "action", "fcm.info");
                String type = BundleExtras.getString(bundle, "type", "info");
                String reason = BundleExtras.getString(bundle, "reason", "info");
                String bigTitle = BundleExtras.getString(bundle, "bigTitle", "New Message");
                String url = BundleExtras.getString(bundle, "dataUrl");
                String value = BundleExtras.getString(bundle, "dataValue");
                String ts = BundleExtras.getString(bundle, "date", "" + System.currentTimeMillis());

                // Title, body and image come from the intent's string extras first and fall back
                // to the notif-prefixed bundle keys.
                String fTitle = intent.getStringExtra("title");
                String fBody = intent.getStringExtra("body");
                String fImg = intent.getStringExtra("imageUrl");

                if (fTitle == null)
                {
                    fTitle = BundleExtras.getString(bundle, "notifTitle");
                }
                if (fBody == null)
                {
                    fBody = BundleExtras.getString(bundle, "notifBody");
                }
                if (fImg == null)
                {
                    fImg = BundleExtras.getString(bundle, "notifImageUrl");
                }

                item.action = action;
                item.title = fTitle;
                item.body = fBody;
                item.imageUrl = fImg;
                item.type = type;
                item.reason = reason;
                item.bigTitle = bigTitle;
                item.dataUrl = url;
                item.dataValue = value;
                // A date that is not a decimal number throws NumberFormatException here; when the
                // date is absent, the current time in milliseconds is used.
                item.timestamp = Long.parseLong(ts);
                item.state = 0;

                // Without an nid the id is a random UUID, so each such message gets its own id.
                item.notificationId = BundleExtras.getString(bundle, "nid", UUID.randomUUID().toString());

                NotificationStore.save(item);
            }
        }

        switch (action) {
            case "fcm.info":
            case "fcm.server_maintenance":
            case "fcm.thank_you": {
                // One dialog is created and reused, and each message rebinds it; an fcm.info
                // intent with no extras binds it to an empty item.
                if (NotificationDialog.instance == null) {
                    NotificationDialog.instance = new NotificationDialog();
                }

                NotificationDialog notification2 = NotificationDialog.instance;

                notification2.bindDetails(item);
                notification2.showDialog(new NotificationAction(7));

                // Pass this event to any registered receiver
                Intent fcmIntent = new Intent();
                fcmIntent.setAction("fcm_online_notif_arrived");
                FrameworkApplication.getContext().sendBroadcast(fcmIntent);
                break;
            }

            case "launch":
            case "galdalia.reminder": {
                FrameworkApplication.startLauncherActivity(HomeFragmentActivity.class);
                break;
            }

            case "galdalia.reminder.practice": {
                FrameworkApplication.startActivityWithBundle(
                        intent.getExtras(), ReminderActivity.class);
                break;
            }
            case "schedule.reminder": {
                AppState state = AppState.instance;
                if (state == null) {
                    // Reaching this case before AppState.instance exists aborts the whole receive
                    // with this exception.
                    throw new IllegalStateException("Foreground is not initialised - invoke at least once with parameterised init/get");
                }
                if (!state.isForeground) {
                    NotificationHelper.show("title", "body");
                }
                break;
            }
            default:
                break;
        }

    }
}
