package shared;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import parse.JsonUtils;
import parse.ScaleParser;
import sharemodel.PhotoShare;

public final class SharedHelpers {
    /** Reads a number scaled by the given factor. */
    public static final ScaleParser scaledParser = (reader, scale) -> JsonUtils.readFloat(reader) * scale;

    private SharedHelpers() {
    }

    /** The addresses of the photos shared in call callId. */
    public static List<String> getPhotoUrls(PhotoShare share, UUID callId) {
        List<String> urls = new ArrayList<>();
        for (Uri photo : share.photos) {
            if (photo != null) {
                urls.add(photo.toString());
            }
        }
        return urls;
    }
}
