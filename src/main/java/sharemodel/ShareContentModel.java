package sharemodel;

import android.net.Uri;

import java.util.List;

/** Content to share: link, place, ref and tagged people. */
public abstract class ShareContentModel {
    public Uri contentUrl;
    public String placeId;
    public String ref;
    public List<String> peopleIds;
}
