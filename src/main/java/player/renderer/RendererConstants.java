package player.renderer;

import bundle.BundleCreator;
import util.Util;

public  abstract class RendererConstants implements Bundleable {

    /**
     * One instance is shared by every user of this class.
     */
    public static final BundleCreator sharedLoader = new BundleCreator();
    public static final String DEFAULT_KEY = Util.fieldKey(0);

}
