/*
 * Handles a click on the settings screen's clear-cache entry. It builds a confirm dialog from the
 * fragment's strings and hands it to PopupDialog. Only the dialog's onNegative callback deletes
 * the audio cache files, shows a toast, logs an event and refreshes the entry.
 */
package account;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.galvator.galdalia.R;

import java.io.File;
import java.util.Locale;

import analytics.Analytics;
import app.oxford.OxfordSoundManager;
import app.settings2.SettingsFragment;
import files.FileUtils;
import popups.PopupDialog;
import popups.ToastHelper;
import speech.LocaleUtils;
import text.HtmlUtils;

/** 2: "Clear cache" on the settings screen: after a confirm (red "Clear"), the downloaded sounds are deleted. */
public final class AccountClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Must be a SettingsFragment, since onClick casts it and would throw ClassCastException for
     * anything else.
     */
    public final Object target;

    public AccountClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        final SettingsFragment settingsFragment = (SettingsFragment) target;
        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // the click arrives.
        FragmentActivity activity = settingsFragment.requireActivity();
        // The title is the clear_cache text followed by a question mark, formatted in the user's
        // preferred locale.
        String title = String.format(LocaleUtils.getPreferredLocale(), "%s?", settingsFragment.getString(R.string.clear_cache));
        new PopupDialog().show(activity, title, settingsFragment.getString(R.string.clear_cache_message),
                settingsFragment.getString(android.R.string.cancel), settingsFragment.getString(R.string.clear),
                new PopupDialog.DialogCallback() {
                    @Override
                    public void onPositive() {
                    }

                    @Override
                    public void onNegative() {
                        // The directory path is read again on each call, and the toast and
                        // analytics event happen only when the directory exists.
                        if (FileUtils.exists(OxfordSoundManager.getAudioCacheDir())) {
                            File[] files = new File(OxfordSoundManager.getAudioCacheDir()).listFiles();
                            // listFiles returns null when the path is not a readable directory, so
                            // the loop is skipped in that case.
                            if (files != null) {
                                // File.delete removes only plain files and empty directories, one
                                // level deep.
                                for (File file : files) file.delete();
                            }
                            new ToastHelper().show(HtmlUtils.getResourceString(R.string.clear_cache_done));
                            Analytics.logEvent("clear_cache", "", "settings");
                        }
                        // This runs whether or not the directory existed, so the entry is enabled
                        // only while cached sounds remain.
                        settingsFragment.binding.tvSettingsClearCache.setEnabled(OxfordSoundManager.hasCachedSounds());
                    }
                });
    }
}
