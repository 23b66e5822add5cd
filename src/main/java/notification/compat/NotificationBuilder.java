/*
 * Collects the parts of a notification (texts, intents, icon, flags, actions, people and a style)
 * and turns them into a platform Notification. build() hands this object to
 * PlatformNotificationBuilder, lets the style apply itself to the resulting platform builder, and
 * builds. It then lets the style write its compat extras into the built notification's extras.
 * setStyle links a style and this builder to each other, and setLargeIcon shrinks oversized icons
 * on API levels below 27.
 */
package notification.compat;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;

import com.galvator.galdalia.R;

import java.util.ArrayList;

public final class NotificationBuilder {
    public int color = 0;
    public int defaults;
    public CharSequence contentText;
    public final ArrayList<NotificationAction> actions = new ArrayList<>();
    public Bundle extras;
    public final boolean enabled;
    public PendingIntent contentIntent;
    public Bitmap largeIcon;
    public boolean localOnly = false;
    public final Context context;
    public CharSequence contentTitle;
    public final Notification notification;
    public String channelId;
    public int number;
    @Deprecated
    public final ArrayList<String> peopleKeys;
    public final ArrayList<NotificationPerson> people;
    public boolean showWhen = true;
    public String groupKey;
    public NotificationStyle style;
    public final ArrayList<NotificationAction> invisibleActions;
    public int priority = 0;

    public NotificationBuilder(Context context, String channelId) {
        this.people = new ArrayList<>();
        this.invisibleActions = new ArrayList<>();
        notification = new Notification();
        this.context = context;
        this.channelId = channelId;
        // The notification timestamp defaults to construction time, not build time.
        this.notification.when = System.currentTimeMillis();
        this.notification.audioStreamType = -1;
        this.defaults = 0;
        this.peopleKeys = new ArrayList<>();
        this.enabled = true;
    }

    public final void setLargeIcon(Bitmap icon) {
        // Only non-null icons below API 27 are resized; otherwise the bitmap, or null, is stored
        // as given.
        if (icon != null && Build.VERSION.SDK_INT < 27) {
            Resources resources = this.context.getResources();
            int maxLargeIconWidth = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_width);
            int maxLargeIconHeight = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_height);
            if (icon.getWidth() > maxLargeIconWidth || icon.getHeight() > maxLargeIconHeight) {
                // The smaller ratio keeps the aspect ratio and fits both limits. Example with
                // 256x256 limits: a 512x256 icon gives min(0.5, 1.0) = 0.5, so 256x128. A 300x200
                // icon gives 0.8533, so 256 and ceil(170.67) = 171. Math.max(1, …) keeps the
                // divisor non-zero.
                double scale = Math.min((double) maxLargeIconWidth / Math.max(1, icon.getWidth()),
                        (double) maxLargeIconHeight / Math.max(1, icon.getHeight()));
                icon = Bitmap.createScaledBitmap(icon, (int) Math.ceil(icon.getWidth() * scale),
                        (int) Math.ceil(icon.getHeight() * scale), true);
            }
        }
        this.largeIcon = icon;
    }

    public final Notification build() {
        PlatformNotificationBuilder platformBuilder = new PlatformNotificationBuilder(this);
        NotificationBuilder source = platformBuilder.source;
        NotificationStyle style = source.style;
        if (style != null) {
            // The style is applied before build() so its platform style is attached to the builder
            // being built.
            style.apply(platformBuilder);
        }
        int sdk = Build.VERSION.SDK_INT;
        Notification.Builder builder = platformBuilder.builder;
        // The two tests together mean only below API 24 are the collected extras set on the
        // platform builder explicitly.
        if (sdk < 26 && sdk < 24) {
            builder.setExtras(platformBuilder.extras);
        }
        Notification built = builder.build();
        if (style != null) {
            source.style.getClass();
        }
        if (style != null) {
            Bundle builtExtras = built.extras;
            if (builtExtras != null) {
                // Compat extras go into the built notification's extras and are skipped when those
                // extras are null.
                style.addCompatExtras(builtExtras);
            }
        }
        return built;
    }

    /**
     * The recursive call returns at once because this.style already equals style, so passing the
     * style that is already set is a no-op.
     */
    public final void setStyle(NotificationStyle style) {
        if (this.style != style) {
            this.style = style;
            if (style.builder != this) {
                style.builder = this;
                setStyle(style);
            }
        }
    }

    /**
     * Example: a 6000-character text is cut to its first 5120 characters; shorter text and null
     * come back unchanged.
     */
    public static CharSequence limitCharSequence(CharSequence cs) {
        if (cs == null) {
            return cs;
        }
        return cs.length() > 5120 ? cs.subSequence(0, 5120) : cs;
    }

    /**
     * Only the FLAG_AUTO_CANCEL bit is set or cleared; other flag bits are kept.
     */
    public final void setAutoCancel(boolean autoCancel) {
        Notification notification = this.notification;
        notification.flags = autoCancel
                ? notification.flags | Notification.FLAG_AUTO_CANCEL
                : notification.flags & ~Notification.FLAG_AUTO_CANCEL;
    }
}
