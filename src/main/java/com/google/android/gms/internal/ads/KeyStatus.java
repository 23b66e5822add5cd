/*
 * A fixed set of three key statuses; the private constructor allows no other instances, so
 * statuses can be compared by identity, and toString gives the name.
 */
package com.google.android.gms.internal.ads;

/** Status of a key in a keyset. */
public final class KeyStatus {
    public static final KeyStatus ENABLED = new KeyStatus("ENABLED");
    public static final KeyStatus DISABLED = new KeyStatus("DISABLED");
    public static final KeyStatus DESTROYED = new KeyStatus("DESTROYED");

    public final String name;

    private KeyStatus(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
