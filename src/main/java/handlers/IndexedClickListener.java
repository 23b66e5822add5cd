package handlers;

import android.view.View;

import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.main.settings.SettingsActivity;

import app.settings.ClearCacheDialogCallback;
import popups.PopupDialog;
import text.HtmlUtils;

/**
 * Click on a screen's button, chosen by kind. 6: "Clear cache" on the settings screen asks first;
 * ClearCacheDialogCallback deletes the downloaded sounds on "Yes".
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public IndexedClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 6) {
            SettingsActivity activity = (SettingsActivity) target;
            new PopupDialog().show(activity, HtmlUtils.getResourceString(R.string.confirmation),
                    HtmlUtils.getResourceString(R.string.clear_cache_message), "Yes", "No",
                    new ClearCacheDialogCallback(activity));
        }
    }
}
