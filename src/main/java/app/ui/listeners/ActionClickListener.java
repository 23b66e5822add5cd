/*
 * A click listener whose behaviour depends on the action code given at construction. Each code
 * casts the shared target to the type that code expects, so a mismatched code and target pair
 * throws a ClassCastException on click. Codes 1 to 5 each handle one screen, and any other code
 * closes an AdsPopup. Several branches play sound 2 through the shared GameAudioManager before
 * they act.
 */
package app.ui.listeners;

import android.view.View;

import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.HomeFragmentActivity;
import com.galvator.galdalia.ui.vellavik.DiscoverRecordingActivity;
import com.galvator.libs.network.MiniWebBrowser;

import ads.popup.AdsPopup;
import app.audio.GameAudioManager;
import analytics.Analytics;
import app.dictionary.LanguageDialog;
import app.dictionary.SpeechPopup;
import helpers.AnalyticsTracker;
import clipboard.ClipboardHelper;
import app.settings2.SettingsFragment;

public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int action;

    public ActionClickListener(int action, Object target) {

        this.action = action;
        this.target = target;

    }

    @Override
    public final void onClick(View v) {

        switch (action) {

            case 1:
                HomeFragmentActivity homeFragmentActivity = (HomeFragmentActivity) target;
                GameAudioManager.getInstance().playSound(2);
                homeFragmentActivity.showHomeFragment();
                // The event is logged only after showHomeFragment returns; an exception there
                // skips the log.
                Analytics.logEvent("show", "tutorial","home");
                break;

            case 2:
                SpeechPopup speechPopup = (SpeechPopup) target;
                // Copies the popup's target with ClipboardHelper, after passing the popup's
                // language through AnalyticsTracker.resolve.
                ClipboardHelper.copy(speechPopup.target, AnalyticsTracker.resolve(speechPopup.language));
                break;

            case 3:
                SettingsFragment self = (SettingsFragment) target;
                Analytics.logEvent("select_language","","settings");
                // LanguageDialog.instance is a shared static that is created on first use and then
                // reused, so repeated clicks show the same dialog object.
                if (LanguageDialog.instance == null) {
                    LanguageDialog.instance = new LanguageDialog();
                }
                LanguageDialog.instance.show(self.requireActivity());
                break;

            case 4:
                DiscoverRecordingActivity discoverRecordingActivity = (DiscoverRecordingActivity) target;
                // Sends the button through the activity's own onBackPressed, so its normal back
                // handling applies.
                discoverRecordingActivity.onBackPressed();
                break;

            case 5:
                MiniWebBrowser miniWebBrowser = (MiniWebBrowser) target;
                GameAudioManager.getInstance().playSound(2);
                miniWebBrowser.webView.reload();
                break;

            // Any code other than 1 to 5, including 0 or a negative value, ends up here, so the
            // target must then be an AdsPopup.
            default:
                AdsPopup adsPopup = (AdsPopup) target;
                GameAudioManager.getInstance().playSound(2);
                adsPopup.dismiss(false);
                break;

        }

    }
}
