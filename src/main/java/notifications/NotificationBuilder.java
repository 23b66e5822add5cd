package notifications;

import android.content.Context;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.galvator.galdalia.R;

/**
 * One notification on the "chn_info" channel: setup() fills the builder, callers adjust builder,
 * build() posts it. Every notification goes under id 20, so a new one replaces the last and
 * NotificationHelper.cancel(20) takes it away.
 */
public final class NotificationBuilder {
    public static final String CHANNEL_ID = "chn_info";
    public static final int NOTIFICATION_ID = 20;

    public Context context;
    public NotificationCompat.Builder builder;

    public static void createChannel(Context context) {
        NotificationManagerCompat.from(context).createNotificationChannel(
                new NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_HIGH)
                        .setName(context.getString(R.string.notif_channel_info))
                        .build());
    }

    /** color 0 keeps the system colour. */
    public final void setup(Context context, String title, String text, int smallIcon, int color) {
        this.context = context;
        this.builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text));
        if (color != 0) {
            this.builder.setColor(color);
        }
    }

    public final void build() {
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, builder.build());
    }
}
