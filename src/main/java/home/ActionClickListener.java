/*
 * Runs one of several click actions, chosen by an integer id fixed at construction, and casts the
 * stored target to the type that id expects. Each case reaches into the target's binding fields or
 * calls its methods. The actions are: open search with the home query, start speech listening,
 * forward to a synonym item's listener, clear a search box, show a dictionary popup for the
 * current answer, close a reminder screen, save the real-voice setting, load a page in a browser,
 * or dismiss an ads popup and open purchases. The id and target must match, or the cast throws
 * ClassCastException when the click arrives.
 */
package home;

import android.view.View;
import android.widget.AutoCompleteTextView;

import app.audio.GameAudioManager;
import com.galvator.galdalia.iap.IapActivity;
import com.galvator.galdalia.ui.HomeFragmentActivity;
import com.galvator.galdalia.ui.main.common.CommonScrollingActivity;
import com.galvator.galdalia.ui.main.games.matching.GameMatching;
import com.galvator.galdalia.ui.main.reminder.ReminderActivity;
import com.galvator.galdalia.ui.main.search.SearchActivityNew;
import com.galvator.libs.FrameworkApplication;
import com.galvator.libs.network.MiniWebBrowser;
import analytics.Analytics;
import config.ConfigStore;
import ads.popup.AdsPopup;
import app.dictionary.DictionaryBriefPopup;
import app.dictionary.SpeechPopup;
import app.profile2.AppSettings;
import sections.SynonymsSection;
import app.settings2.SettingsFragment;

/**
 * Kimliğe göre farklı tıklama işlemlerini yürüten dinleyici.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value other than 0 through 7 falls to the default branch,
     * which expects an AdsPopup target.
     */
    public final int actionId;
    /**
     * Must be an instance of the type that the chosen branch casts to.
     */
    public final Object target;

    @Override
    public void onClick(View view) {
        switch (actionId) {
            case 0:
                HomeFragmentActivity homeActivity = (HomeFragmentActivity) target;
                GameAudioManager.getInstance().playSound(3);
                // Passes the home search field's current text to the search screen as its
                // argument, with no check for empty text.
                FrameworkApplication.startActivityWithArgs(SearchActivityNew.class,
                        ((AutoCompleteTextView) homeActivity.binding.appBar.etHomeSearch).getText().toString());
                break;
            case 1:
                SpeechPopup speechPopup = (SpeechPopup) target;
                speechPopup.startListening();
                break;
            case 2:
                SynonymsSection.SynonymItemHolder holder = (SynonymsSection.SynonymItemHolder) target;
                // The holder's listener may be unset; the click is then ignored.
                if (holder.listener != null) {
                    holder.listener.onItemClick(view);
                }
                break;
            case 3:
                CommonScrollingActivity scrollingActivity = (CommonScrollingActivity) target;
                scrollingActivity.binding.searchInput.setText("");
                break;
            case 4:
                GameMatching matching = (GameMatching) target;
                String word = matching.binding.answerView.getText().toString();
                // The word shown in the answer view is read at click time, so the popup always
                // reflects what is currently displayed.
                new DictionaryBriefPopup().show(matching, word);
                break;
            case 5:
                ReminderActivity reminder = (ReminderActivity) target;
                reminder.finish();
                break;
            case 6:
                SettingsFragment settings = (SettingsFragment) target;
                settings.binding.chkSettingsEnableRealVoice.setChecked(settings.binding.chkSettingsEnableRealVoice.isChecked());
                // Stores the checkbox state under config key "bm"; the analytics event then reads
                // the flag back through AppSettings and converts it to a string.
                ConfigStore.save(settings.binding.chkSettingsEnableRealVoice.isChecked(), "bm");
                Analytics.logEvent("use_real_voice", AppSettings.isRealVoiceEnabled() + "", "settings");
                break;
            case 7:
                MiniWebBrowser browser = (MiniWebBrowser) target;
                GameAudioManager.getInstance().playSound(2);
                // The field is set before loading, so the browser's recorded URL matches the page
                // it loads.
                browser.currentUrl = "https://app.example";
                browser.webView.loadUrl(browser.currentUrl);
                break;
            default:
                AdsPopup adsPopup = (AdsPopup) target;
                GameAudioManager.getInstance().playSound(2);
                // The popup is closed first, then the in-app purchase screen opens with no
                // arguments.
                adsPopup.dismiss(false);
                FrameworkApplication.startActivityWithArgs(IapActivity.class);
                break;
        }
    }

    /**
     * Stores the id and target without checking that they match; a mismatch surfaces only when a
     * click arrives.
     */
    public ActionClickListener(int id, Object object) {
        this.actionId = id;
        this.target = object;
    }
}
