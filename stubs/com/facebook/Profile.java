// Stand-in for the Facebook SDK (com.facebook.android:facebook-login/-core): no Facebook sign-in here;
// a login always ends as cancelled.
package com.facebook;

/** The signed-in user's public profile; there is never one here, as no sign-in happens. */
public final class Profile {
    private static Profile current;

    private final String id;
    private final String name;

    private Profile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    public static void setCurrentProfile(Profile profile) {
        current = profile;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
