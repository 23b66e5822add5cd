package app.utils;

import android.net.Uri;

public final class UriPathResolver {
    private UriPathResolver() {
    }

    /** The path part of the uri, or null. */
    public static String resolve(Uri uri) {
        return uri == null ? null : uri.getPath();
    }
}
