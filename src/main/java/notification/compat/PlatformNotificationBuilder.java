/*
 * Fills a platform Notification.Builder in its constructor from a NotificationBuilder's fields and
 * its raw Notification, so the result is ready in builder once construction returns.
 */
package notification.compat;

import android.app.Notification;
import android.os.Build;
import android.os.Bundle;

/** Copies the state of a NotificationBuilder into a platform Notification.Builder. */
public final class PlatformNotificationBuilder {
    public final NotificationBuilder source;
    public final Notification.Builder builder;
    public final Bundle extras = new Bundle();

    public PlatformNotificationBuilder(NotificationBuilder source) {
        this.source = source;
        Notification n = source.notification;
        // From API 26 the builder is bound to source.channelId; older versions have no channels
        // and take only the context.
        builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(source.context, source.channelId)
                : new Notification.Builder(source.context);
        // The chained setters copy the raw notification's fields; ongoing, alert-once and
        // auto-cancel are decoded by masking n.flags with each flag bit.
        builder.setWhen(n.when)
                .setSmallIcon(n.icon, n.iconLevel)
                .setContent(n.contentView)
                .setTicker(n.tickerText)
                .setVibrate(n.vibrate)
                .setLights(n.ledARGB, n.ledOnMS, n.ledOffMS)
                .setOngoing((n.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce((n.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((n.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setDefaults(n.defaults)
                .setContentTitle(source.contentTitle)
                .setContentText(source.contentText)
                .setContentIntent(source.contentIntent)
                .setDeleteIntent(n.deleteIntent)
                .setLargeIcon(source.largeIcon)
                .setNumber(source.number)
                .setPriority(source.priority)
                .setShowWhen(source.showWhen)
                .setLocalOnly(source.localOnly)
                .setGroup(source.groupKey)
                .setColor(source.color);
        // Sound is set only when present, together with its stream type.
        if (n.sound != null) {
            builder.setSound(n.sound, n.audioStreamType);
        }
        for (NotificationAction action : source.actions) {
            builder.addAction(new Notification.Action.Builder(action.icon, action.title, action.actionIntent).build());
        }
        // extras receives a copy of the source's entries when there are any.
        if (source.extras != null) {
            extras.putAll(source.extras);
        }
        // API 28 and up adds Person objects built from people; older versions add the plain
        // strings of peopleKeys instead.
        if (Build.VERSION.SDK_INT >= 28) {
            for (NotificationPerson person : source.people) {
                NotificationPersonHelper.addPerson(builder, person.toPerson());
            }
        } else {
            for (String person : source.peopleKeys) {
                builder.addPerson(person);
            }
        }
        // From API 24 the builder's extras are set from source.extras.
        if (Build.VERSION.SDK_INT >= 24) {
            builder.setExtras(source.extras);
        }
    }
}
