/*
 * Holds the home activity so that it can be registered with the in-app purchase manager as a
 * listener.
 */
package home;

import com.galvator.galdalia.ui.HomeFragmentActivity;
import app.iap.IapManager;

public final class HomeActivityHolder implements IapManager.Listener {
    public final HomeFragmentActivity activity;


    public HomeActivityHolder(HomeFragmentActivity activity) {
        this.activity = activity;
    }
}
