/*
 * Runs one of nine screen actions on a click, picked by the action code, and casts target to the
 * expected type; any other code dismisses a PopupDialog with true. The actions save a dictionary
 * option, read text aloud, start speech practice for a paragraph or word list, open a leaderboard,
 * make the user name editable, ask whether to report a recording, run a search and toggle the mini
 * browser's address bar.
 */
package app.dictionary;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.galvator.galdalia.ui.main.common.CommonScrollingActivity;
import com.galvator.galdalia.ui.vellavik.SpeedyActivity;
import com.galvator.libs.network.MiniWebBrowser;

import java.util.ArrayList;

import launcher.SpeechLauncher;
import app.audio.GameAudioManager;
import clipboard.ClipboardHelper;
import appcontext.AppContext;
import display.DisplayUtils;
import app.game.ui.GameResultDialog;
import app.game.ui.LeaderboardDialog;
import network.NetworkUtils;
import popups.PopupDialog;
import recordings.DiscoverAdapter;
import recordings.ReportTask;
import app.settings2.SettingsFragment;
import speech.LocaleUtils;
import config.ConfigStore;
import app.ui.lists.ParagraphAdapter;
import analytics.Analytics;
import app.words.WordEntry;

public final class SecondaryClickListener implements View.OnClickListener {
    public final Object target;
    public final int action;

    public SecondaryClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (this.action) {
            case 0: // DictionaryBriefPopup
                DictionaryBriefPopup popup = (DictionaryBriefPopup) this.target;
                popup.sentenceCheckBox.setChecked(popup.sentenceCheckBox.isChecked());
                // Stores the sentence option under key "bq"; unlike the translation option, it
                // starts no reload.
                ConfigStore.putBoolean(popup.sentenceCheckBox.isChecked(), "bq");
                break;
            case 1: // TranslationDialog
                ClipboardHelper.speakText(((TranslationDialog) this.target).toTextView.getText().toString(), LocaleUtils.getPreferredLocale());
                break;
            case 2: // ParagraphHolder
                ParagraphAdapter.ParagraphHolder holder = (ParagraphAdapter.ParagraphHolder) this.target;
                // The paragraph is joined as title, newline, body, then used both as the analytics
                // label and as a one-entry word list for speech mode 4.
                String instance = holder.paragraph.title + "\n" + holder.paragraph.body;
                Analytics.track("speak2me_instance", instance, "lesson");
                ArrayList<WordEntry> entries = new ArrayList<>();
                entries.add(new WordEntry(instance));
                SpeechLauncher.start(4, entries);
                break;
            case 3: // CommonScrollingActivity
                CommonScrollingActivity activity = (CommonScrollingActivity) this.target;
                SpeechLauncher.start(2, activity.words);
                activity.hideGames();
                break;
            case 4: // GameResultDialog
                GameResultDialog dialog = (GameResultDialog) this.target;
                // Offline, only a message appears. Online, the leaderboard is built from the
                // result dialog's activity, colours and game name, then set up and shown.
                if (!NetworkUtils.isOnline())
                    NetworkUtils.showOfflineMessage();
                else {
                    Analytics.track("click_result_leaderboard", dialog.gameName, "game_result");
                    LeaderboardDialog lb = new LeaderboardDialog(dialog.activity);
                    lb.applyTheme(dialog.textColor, dialog.continueBackground, dialog.continueTextColor);
                    lb.gameType = dialog.gameName;
                    lb.setup();
                    lb.show();
                }

                break;
            case 5: // SettingsFragment
                SettingsFragment settings = (SettingsFragment) this.target;
                // Unlike code 5 in MultiActionClickListener, this enables the field first and
                // selects all its text after the keyboard request, so typing replaces the current
                // name.
                settings.binding.componentUserInfo.tvUserName.setEnabled(true);
                settings.binding.componentUserInfo.tvUserName.requestFocus();
                InputMethodManager imm = (InputMethodManager) settings.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(settings.binding.componentUserInfo.tvUserName, 1);
                settings.binding.componentUserInfo.tvUserName.selectAll();
                break;
            case 6: // DiscoverViewHolder
                DiscoverAdapter.DiscoverViewHolder holder_1 = (DiscoverAdapter.DiscoverViewHolder) this.target;
                // Uses the same 3000 ms window as the like action in ActionClickListener3. Inside
                // it the click is ignored; outside it a confirm dialog opens, with a ReportTask
                // built on the holder.
                if (System.currentTimeMillis() - holder_1.lastLikedTime > 3000L) {
                    new PopupDialog().showConfirm("Report this recording?",
                            "Do you want to report this recording due to its inappropriate content?", "Yes", "Don't report",
                            new ReportTask(holder_1));
                }
                break;
            case 7: // SpeedyActivity
                SpeedyActivity activity_1 = (SpeedyActivity) this.target;
                DisplayUtils.closeKeyboard(activity_1);
                AppContext.hideKeyboard(activity_1.binding.searchRow.queryInput);
                // Trimmed and lower-cased, e.g. "  Apple " becomes "apple"; blank input leaves the
                // button enabled and starts no search.
                String query = activity_1.binding.searchRow.queryInput.getText().toString().trim().toLowerCase();
                if (!query.isEmpty()) {
                    // The search button is disabled before search() runs; this method never
                    // enables it again.
                    activity_1.binding.searchButton.setEnabled(false);
                    activity_1.search(query);
                }
                break;
            case 8: // MiniWebBrowser
                MiniWebBrowser browser = (MiniWebBrowser) this.target;
                GameAudioManager.getInstance().playSound(2);
                // A visible URL field is hidden along with the go button, and navLocation dims to
                // alpha 0.1; otherwise both are shown and alpha returns to 1.
                if (browser.urlField.getVisibility() == View.VISIBLE) {
                    browser.urlField.setVisibility(View.GONE);
                    browser.goButton.setVisibility(View.GONE);
                    browser.navLocation.setAlpha(0.1F);
                } else {
                    browser.urlField.setVisibility(View.VISIBLE);
                    browser.goButton.setVisibility(View.VISIBLE);
                    browser.navLocation.setAlpha(1f);
                }

                break;
            default: // PopupDialog
                PopupDialog dialog_1 = (PopupDialog) this.target;
                // Dismisses with true, with no sound and no online check.
                dialog_1.dismiss(true);
                break;
        }
    }
}
