/*
 * Runs one of seven screen actions on a click, picked by the action code, and any other code
 * treats the target as a PopupDialog to dismiss with false. The actions cover the dictionary
 * popup's translation option, reading translated text aloud, copying a quote, starting speech
 * practice, showing a tutorial script, pausing a recording and a back press in the mini browser.
 */
package app.dictionary;

import android.view.View;

import com.galvator.galdalia.ui.main.common.CommonScrollingActivity;
import com.galvator.libs.network.MiniWebBrowser;

import launcher.SpeechLauncher;
import app.audio.GameAudioManager;
import app.audio.WebSoundPlayer;
import clipboard.ClipboardHelper;
import popups.PopupDialog;
import app.profile2.AppSettings;
import recordings.DiscoverAdapter;
import speech.LocaleUtils;
import config.ConfigStore;
import tutorial.TutorialAdapter;
import tutorial.TutorialHelper;
import app.ui.lists.QuoteAdapter;
import analytics.Analytics;

public final class OptionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public OptionClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (this.action) {
            case 0: // DictionaryBriefPopup
                DictionaryBriefPopup popup = (DictionaryBriefPopup) this.target;
                popup.translateEngCheckBox.setChecked(popup.translateEngCheckBox.isChecked());
                // Stores the option under key "br" and, when the popup already holds an entry,
                // reloads its translation so the new setting applies at once; with no entry only
                // the setting changes.
                ConfigStore.putBoolean(popup.translateEngCheckBox.isChecked(), "br");
                if (popup.entry != null) popup.loadTranslation(popup.entry);
                break;
            case 1: // TranslationDialog
                // Speaks the translated (to) text in the preferred locale, while code 1 in
                // ActionClickListener3 copies the source (from) text.
                ClipboardHelper.speakText(((TranslationDialog) this.target).toTextView.getText().toString(), LocaleUtils.getPreferredLocale());
                break;
            case 2: // QuoteHolder
                QuoteAdapter.QuoteHolder holder = (QuoteAdapter.QuoteHolder) this.target;
                ClipboardHelper.copyText(holder.quote.quote);
                break;
            case 3: // CommonScrollingActivity
                CommonScrollingActivity activity = (CommonScrollingActivity) this.target;
                // Same launch as the other listeners' code 3, here with mode 3.
                SpeechLauncher.start(3, activity.words);
                activity.hideGames();
                break;
            case 4: // TutorialViewHolder
                TutorialAdapter.TutorialViewHolder holder_1 = (TutorialAdapter.TutorialViewHolder) this.target;
                TutorialHelper.showScript(holder_1.viewType, AppSettings.getScriptName(), true);
                break;
            case 5: // DiscoverViewHolder
                DiscoverAdapter.DiscoverViewHolder holder_2 = (DiscoverAdapter.DiscoverViewHolder) this.target;
                // Pauses the shared player and hides the loading spinner that code 6 in
                // MultiActionClickListener shows.
                WebSoundPlayer.getInstance().pause();
                holder_2.binding.loading.hide();
                break;
            case 6: // MiniWebBrowser
                MiniWebBrowser browser = (MiniWebBrowser) this.target;
                GameAudioManager.getInstance().playSound(3);
                // Logs a "share" event with an empty label, then calls the browser's
                // onBackPressed.
                Analytics.track("share", "", "MINI_BROWSER");
                browser.onBackPressed();
                break;
            default: // PopupDialog
                PopupDialog dialog = (PopupDialog) this.target;
                dialog.dismiss(false);
                break;
        }
    }
}
