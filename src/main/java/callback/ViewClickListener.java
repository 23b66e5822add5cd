package callback;

import android.view.View;

import com.galvator.galdalia.R;

import java.io.File;

import analytics.Analytics;
import app.settings2.SettingsFragment;
import popups.ToastHelper;
import text.HtmlUtils;

/** 5: "Clear other cache" on the settings screen: empties the app's cache folder. */
public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        SettingsFragment settingsFragment = (SettingsFragment) target;
        deleteContents(settingsFragment.requireContext().getCacheDir());
        new ToastHelper().show(HtmlUtils.getResourceString(R.string.clear_cache_done));
        Analytics.logEvent("clear_cache_other", "", "settings");
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) deleteContents(file);
            file.delete();
        }
    }
}
