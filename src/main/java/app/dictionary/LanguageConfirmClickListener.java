/*
 * Confirms a language choice: stores the dialog's selected code under key "bi", logs and saves the
 * value of AppSettings.getSelectedLanguage() read after that write, and closes the dialog;
 * NoOpCallback discards the save result.
 */
package app.dictionary;

import android.view.View;

import sync.DataWriter;
import app.profile2.AppSettings;
import config.ConfigStore;
import analytics.Analytics;

public final class LanguageConfirmClickListener implements View.OnClickListener {
    public final LanguageDialog holder;

    public LanguageConfirmClickListener(LanguageDialog mHolder) {
        this.holder = mHolder;
    }

    @Override
    public void onClick(View v) {
        ConfigStore.putString(this.holder.selectedCode, "bi");
        Analytics.track("select_language", AppSettings.getSelectedLanguage(), "language_selection");
        DataWriter.save(AppSettings.getSelectedLanguage(), new NoOpCallback());
        this.holder.close();
    }
}
