/*
 * Adds a platform Person to a Notification.Builder, the API 28 overload of addPerson.
 */
package notification.compat;

import android.app.Notification;
import android.app.Person;

public final class NotificationPersonHelper {
    public static void addPerson(Notification.Builder builder, Person person) {
        builder.addPerson(person);
    }
}
