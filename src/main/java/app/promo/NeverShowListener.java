/*
 * Saves the never-show-again checkbox state under "as" on each click; fetchAndShow reads this flag
 * before showing the promotion dialog.
 */
package app.promo;

import android.view.View;

import config.ConfigStore;

public final class NeverShowListener implements View.OnClickListener {
    public final AppPromoDialog owner;

    public NeverShowListener(AppPromoDialog appPromoDialog) {
        this.owner = appPromoDialog;
    }

    @Override
    public final void onClick(View view) {
        ConfigStore.putBoolean(this.owner.binding.neverShowAgain.isChecked(), "as");
    }
}
