package notification.compat;

import android.app.Person;

/** A person a notification is about. */
public final class NotificationPerson {
    public final CharSequence name;
    public final String uri;
    public final String key;

    public NotificationPerson(CharSequence name, String uri, String key) {
        this.name = name;
        this.uri = uri;
        this.key = key;
    }

    /** The platform Person (API 28+). */
    public Person toPerson() {
        return new Person.Builder().setName(name).setUri(uri).setKey(key).build();
    }
}
