/*
 * Holds shared static values for Bundleable types: a BundleCreator and a key built by
 * Util.intToStringMaxRadix(0).
 */
package player.renderer;

import bundle.BundleCreator;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.util.Util;

public  abstract class RendererConstants implements Bundleable {

    public static final BundleCreator sharedLoader = new BundleCreator();
    public static final String DEFAULT_KEY = Util.intToStringMaxRadix(0);

}
