/*
 * Confirm handler for the clear-all popup. onPositive logs the event, empties the wrong list and
 * its counts, saves the profile, then refreshes the dialog's rows. onNegative does nothing.
 */
package app.profile;

import analytics.Analytics;
import app.profile2.ProfileManager;
import popups.PopupDialog;

public final class ClearListListener implements PopupDialog.DialogCallback {
    public final UserProfileDialog owner;

    public ClearListListener(UserProfileDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onPositive() {
        Analytics.logEvent("delete", "wrong_list", "popup");
        ProfileManager manager = owner.profileManager;
        manager.wrongList.clear();
        manager.wrongCounts.clear();
        manager.saveProfile();
        owner.items.clear();
        // Tells the ListView to redraw from the now-empty list.
        owner.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onNegative() {
    }
}
