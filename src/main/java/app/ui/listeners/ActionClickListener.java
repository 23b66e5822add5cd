package app.ui.listeners;

import android.view.View;

import com.google.android.exoplayer2.ui.d_2;
import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.HomeFragmentActivity;
import com.galvator.galdalia.ui.vellavik.DiscoverRecordingActivity;
import com.galvator.libs.network.MiniWebBrowser;

import e8.s_2;

import player.renderer.e2_2;

import ads.popup.AdsPopup;
import app.audio.GameAudioManager;
import analytics.Analytics;
import app.dictionary.LanguageDialog;
import app.dictionary.SpeechPopup;
import helpers.AnalyticsTracker;
import clipboard.ClipboardHelper;
import app.settings2.SettingsFragment;

/**
 * One listener class serves several screens. The action value picks the branch, and target must be
 * the type that branch casts to, or onClick throws ClassCastException.
 */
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

            case 0:
                d_2.a_2 autoCaptionListener = (d_2.a_2) target;
                e2_2 player = autoCaptionListener.this$0$.B0;
                // The change applies only when the player exists and I(29) returns true. Otherwise
                // the click does nothing and E stays open.
                if (player != null && player.I(29)) {
                    s_2 paramsAuto = autoCaptionListener.this$0$.B0.S();
                    autoCaptionListener.this$0$.B0.K(paramsAuto.b().b(1).g(1).a());
                    String auto = autoCaptionListener.this$0$.getResources().getString(R.string.exo_track_selection_auto);
                    // Entry 1 of z.b gets the localized auto label only after the new parameters
                    // have been applied.
                    autoCaptionListener.this$0$.z.b[1] = auto;
                    autoCaptionListener.this$0$.E.dismiss();
                }
                break;

            case 1:
                HomeFragmentActivity homeFragmentActivity = (HomeFragmentActivity) target;
                GameAudioManager.getInstance().playSound(2);
                homeFragmentActivity.showHomeFragment();
                Analytics.logEvent("show", "tutorial","home");
                break;

            case 2:
                SpeechPopup speechPopup = (SpeechPopup) target;
                ClipboardHelper.copy(speechPopup.target, AnalyticsTracker.resolve(speechPopup.language));
                break;

            case 3:
                SettingsFragment self = (SettingsFragment) target;
                Analytics.logEvent("select_language","","settings");
                // The picker is created on the first click and reused on later clicks.
                if (LanguageDialog.instance == null) {
                    LanguageDialog.instance = new LanguageDialog();
                }
                LanguageDialog.instance.show(self.requireActivity());
                break;

            case 4:
                DiscoverRecordingActivity discoverRecordingActivity = (DiscoverRecordingActivity) target;
                discoverRecordingActivity.onBackPressed();
                break;

            case 5:
                MiniWebBrowser miniWebBrowser = (MiniWebBrowser) target;
                GameAudioManager.getInstance().playSound(2);
                miniWebBrowser.webView.reload();
                break;

            // Every action outside 0 to 5 takes this branch, so target must then be an AdsPopup.
            default:
                AdsPopup adsPopup = (AdsPopup) target;
                GameAudioManager.getInstance().playSound(2);
                adsPopup.dismiss(false);
                break;

        }

    }
}
