package app.ads;

import android.app.NotificationManager;

public final class NotificationHelper {
   // Lets Google Play services post notifications on behalf of this app.
   public static void allowGmsNotifications(NotificationManager manager) {
      // This call exists only on API 29 (Android 10) and later.
      manager.setNotificationDelegate("com.google.android.gms");
   }
}
