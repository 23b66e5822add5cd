package app.ui.action;

import com.galvator.galdalia.ui.HomeFragmentActivity;

/**
 * Kept by the home screen as its offline listener while it started without a connection.
 */
public final class OfflineRetryListener implements HomeFragmentActivity.OfflineListener {
    public final HomeFragmentActivity activity;

    public OfflineRetryListener(HomeFragmentActivity activity) {
        this.activity = activity;
    }
}
