/*
 * Turns each incoming push message into a stored NotificationItem and a broadcast to
 * HBroadcastReceiver. Fields come from the message's data map, and a notification payload, when
 * present, replaces title, body and image. Fallbacks are filled in before either output is built.
 * One random id links the stored item to the broadcast intent. A new token is stored through
 * ConfigStore and a TrackingTask is queued on the shared thread pool.
 */
package com.galvator.galdalia.firebase.fcm;

import android.content.Intent;
import android.net.Uri;

import app.notification.NotificationStore;
import app.tracking.TrackingTask;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.galvator.libs.FrameworkApplication;
import com.galvator.libs.notification.receivers.HBroadcastReceiver;

import config.ConfigStore;

import core.KeyValue;

import extras.BundleExtras;

import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

import model.NotificationItem;

public class EFcmService extends FirebaseMessagingService {

	public EFcmService() {
	}

	@Override
	public void onMessageReceived(RemoteMessage message) {
		// Defaults used when the message carries no data. With no data, date stays "0", so the
		// stored timestamp is 0.
		String type = "";
		String reason = "info";
		String action = "launch";
		String title = "";
		String body = "";
		String image_url = "";
		String bigTitle = "";
		String dataUrl = "";
		String dataValue = "";
		String date = "0";

		ArrayList<KeyValue> params = new ArrayList<>();

		// Data fields are read only when the map has entries, and each read passes its own
		// fallback. With data present, a missing action becomes "info", not the "launch" default
		// used when the map is empty.
		if (message.getData().size() > 0) {
			Map<String, String> data = message.getData();
			title = BundleExtras.getString("notifTitle", "", data);
			body = BundleExtras.getString("notifBody", "", data);
			image_url = BundleExtras.getString("notifImageUrl", "", data);
			action = BundleExtras.getString("action", "info", data);
			type = BundleExtras.getString("type", "info", data);
			reason = BundleExtras.getString("reason", "info", data);
			bigTitle = BundleExtras.getString("bigTitle", "", data);
			dataUrl = BundleExtras.getString("dataUrl", "", data);
			dataValue = BundleExtras.getString("dataValue", "", data);
			// A missing date becomes the current time in milliseconds as text, which
			// Long.parseLong turns back into a number below. A date value that is not a whole
			// number would make that parse throw.
			date = BundleExtras.getString("date", "" + System.currentTimeMillis(), data);

			// The data fields are kept under their original keys so they can be copied onto the
			// broadcast intent as extras.
			params.add(new KeyValue("notifTitle", title));
			params.add(new KeyValue("notifBody", body));
			params.add(new KeyValue("notifImageUrl", image_url));
			params.add(new KeyValue("action", action));
			params.add(new KeyValue("type", type));
			params.add(new KeyValue("reason", reason));
			params.add(new KeyValue("bigTitle", bigTitle));
			params.add(new KeyValue("dataUrl", dataUrl));
			params.add(new KeyValue("dataValue", dataValue));
			params.add(new KeyValue("date", date));
		}

		// A notification payload overrides title and body even when the data map set them. Its
		// title or body can be null, and the checks below replace a null with a fixed text.
		RemoteMessage.Notification notification = message.getNotification();
		Uri image = null;
		if (notification != null) {
			title = message.getNotification().getTitle();
			body = message.getNotification().getBody();
			Uri imageUrl = message.getNotification().getImageUrl();
			if (imageUrl != null) {
				image = imageUrl;
			}
		}

		// Uri.EMPTY keeps image non-null, so the image.toString() calls below need no null check.
		if (image == null) {
			image = Uri.EMPTY;
		}

		if (title == null) {
			title = "galdaLia";
		}

		if (body == null) {
			body = "Thank you for using galdaLia.";
		}

		if (action != null) {
			//notify
			Intent i = new Intent(this, HBroadcastReceiver.class);
			i.setAction(action);
			// The same id goes into the intent as "nid" and into the stored item's notificationId,
			// which ties the two together.
			final String notifyId = UUID.randomUUID().toString();
			i.putExtra("nid", notifyId);
			i.putExtra("title", title);
			i.putExtra("body", body);
			i.putExtra("imageUrl", image != null ? image.toString() : "");
			i.putExtra("action", action);

			// The data keys here (notifTitle, notifBody, notifImageUrl, …) differ from title, body
			// and imageUrl above, so the intent carries both the raw data values and the resolved
			// ones; "action" is written again with the same value.
			for (KeyValue keyValue : params) {
				i.putExtra((String) keyValue.key, (String) keyValue.value);
			}

			NotificationItem notificationItem = new NotificationItem();
			notificationItem.action = action;
			notificationItem.imageUrl = image.toString();
			notificationItem.title = title;
			notificationItem.body = body;
			notificationItem.type = type;
			notificationItem.reason = reason;
			notificationItem.bigTitle = bigTitle;
			notificationItem.dataUrl = dataUrl;
			notificationItem.dataValue = dataValue;
			notificationItem.state = 0;
			notificationItem.timestamp = Long.parseLong(date);
			notificationItem.notificationId = notifyId;

			// The item is saved before notify_ and the broadcast, so it is already in the store
			// when either runs.
			NotificationStore.getInstance().save(notificationItem);

			notificationItem.notify_();

			sendBroadcast(i);
		}
	}


	@Override
	public void onNewToken(String token) {
		// Stores the token under the key "bw", then queues TrackingTask(2) on the shared thread
		// pool instead of running it on the calling thread.
		ConfigStore.require(token, "bw");
		FrameworkApplication.threadPool.execute(new TrackingTask(2));
	}
}
