/*
 * Logs the tap and shows the promotion dialog.
 */
package app.settings2;

import android.view.View;

import analytics.Analytics;
import app.promo.AppPromoDialog;

/** "My IHA": shows the app-promotion dialog at once. */
public final class MyIhaClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        Analytics.logEvent("iha_click", "settings", "settings");
        // The static instance is created on the first tap and reused by later ones, and
        // fetchAndShow(true) is called on it.
        if (AppPromoDialog.instance == null) {
            AppPromoDialog.instance = new AppPromoDialog();
        }
        AppPromoDialog.instance.fetchAndShow(true);
    }
}
