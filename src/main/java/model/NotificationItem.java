package model;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.galvator.galdalia.R;
import com.galvator.libs.FrameworkApplication;

import notifications.NotificationBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One push notification as stored on the device and listed on the notifications screen.
 */
public final class NotificationItem {
    public String notificationId = "";
    public String action = "";
    public String title = "";
    public String body = "";
    public String imageUrl = "";
    public String type = "";
    public String reason = "";
    public String bigTitle = "";
    public String dataUrl = "";
    public String dataValue = "";
    /** Sent time, epoch milliseconds. */
    public long timestamp;
    /** 0 pending, 1 shown (NotificationStore's .new / .nof files). */
    public int state;
    /** 0 unread, 1 read (bold in the list until read). */
    public int read;
    /** Derived by resolve(): "alert" or "info", the page a tap opens and what it opens there. */
    public String level = "info";
    public String redirectUrl = "";
    public String actionTarget = "";

    public void resolve() {
        level = type != null && type.contains("alert") ? "alert" : "info";
        redirectUrl = dataUrl;
        actionTarget = dataValue;
    }

    public void prepare() {
        resolve();
    }

    public String serialize() {
        JSONObject json = new JSONObject();
        try {
            json.put("nid", notificationId);
            json.put("action", action);
            json.put("title", title);
            json.put("body", body);
            json.put("imageUrl", imageUrl);
            json.put("type", type);
            json.put("reason", reason);
            json.put("bigTitle", bigTitle);
            json.put("dataUrl", dataUrl);
            json.put("dataValue", dataValue);
            json.put("date", String.valueOf(timestamp));
            json.put("state", state);
            json.put("read", read);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /** Posts it as a system notification; a tap opens the app with its fields as extras. */
    public void notify_() {
        Context context = FrameworkApplication.getContext();
        NotificationBuilder.createChannel(context);
        NotificationBuilder notification = new NotificationBuilder();
        notification.setup(context, title, body, R.mipmap.ic_launcher, 0);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.putExtra("nid", notificationId);
            intent.putExtra("action", action);
            intent.putExtra("title", title);
            intent.putExtra("body", body);
            intent.putExtra("imageUrl", imageUrl);
            intent.putExtra("type", type);
            intent.putExtra("reason", reason);
            intent.putExtra("bigTitle", bigTitle);
            intent.putExtra("dataUrl", dataUrl);
            intent.putExtra("dataValue", dataValue);
            intent.putExtra("date", String.valueOf(timestamp));
            notification.builder.setContentIntent(PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        notification.builder.setAutoCancel(true);
        notification.build();
    }
}
