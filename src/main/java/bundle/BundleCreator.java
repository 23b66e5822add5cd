package bundle;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Rating;

/** Restores a rating (heart, percent, star or thumb) from the bundle it was saved to. */
public final class BundleCreator implements Bundleable.Creator<Rating> {
    @Override
    public Rating fromBundle(Bundle bundle) {
        return Rating.CREATOR.fromBundle(bundle);
    }
}
