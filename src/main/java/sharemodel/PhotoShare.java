/*
 * Adds a final but mutable photo list, so it can only be filled in place.
 */
package sharemodel;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/** Photos to share. */
public final class PhotoShare extends ShareContentModel {
    public final List<Uri> photos = new ArrayList<>();
}
