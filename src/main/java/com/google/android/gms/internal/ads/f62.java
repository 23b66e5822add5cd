package com.google.android.gms.internal.ads;

/** Status of a key in a keyset. */
public final class f62 {
    public static final f62 b = new f62("ENABLED");
    public static final f62 c = new f62("DISABLED");
    public static final f62 d = new f62("DESTROYED");

    public final String name;

    private f62(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
