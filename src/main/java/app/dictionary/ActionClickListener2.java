/*
 * Routes a click to one of eight actions chosen by kind, casting target to the object that action
 * works on: speaking a popup word, translating an event meaning, loading all words, closing a
 * leaderboard dialog, opening the language dialog, forwarding a click to the avatar image, showing
 * a tutorial, or going back from a details screen. Each instance is fixed to one kind and one
 * target at construction, so the creator must pair them correctly, because a mismatched target
 * fails with ClassCastException on click.
 */
package app.dictionary;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.galvator.galdalia.ui.main.common.CommonScrollingActivity;
import com.galvator.galdalia.ui.main.settings.SettingsActivity;
import com.galvator.galdalia.ui.vellavik.SpeedyActivity;
import com.galvator.galdalia.ui.vellavik.SpeedyDetailsActivity;

import analytics.Analytics;
import app.audio.GameAudioManager;
import app.game.ui.LeaderboardDialog;
import app.oxford.OxfordSoundManager;
import app.settings2.SettingsFragment;
import app.ui.lists.EventAdapter;

public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * Selects the action in onClick: 0 to 6 each pick their own case, and any other value falls to
     * the default back handling.
     */
    public final int kind;

    public final Object target;

    public ActionClickListener2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {

        switch (this.kind) {
            case 0:
                DictionaryBriefPopup popup = (DictionaryBriefPopup) target;
                OxfordSoundManager.speakWord(popup.wordView.getText().toString());
                return;
            case 1:
                EventAdapter.EventHolder eventHolder = (EventAdapter.EventHolder) target;
                GameAudioManager.getInstance().playSound(2);
                // The meaning is lower-cased before both logging and translation, so "Apple" is
                // sent as "apple".
                String word = eventHolder.meaningView.getText().toString().toLowerCase();
                Analytics.logEvent("translate_in_events", word, "events");
                TranslationDialog.openTranslation(word);
                return;
            case 2:
                CommonScrollingActivity activity = (CommonScrollingActivity) target;
                // Loads every word, then hides the levels panel and highlights the view that was
                // tapped.
                String sortOrder = "all";
                activity.loadWords(sortOrder);
                activity.binding.levelsBinding.levelsPanel.setVisibility(View.GONE);
                activity.highlightView(view);
                return;
            case 3:
                LeaderboardDialog leaderboard = (LeaderboardDialog) target;
                Dialog dialog = leaderboard.dialog;
                if (dialog != null) {
                    Window window = dialog.getWindow();
                    if (window != null) {
                        // The window is made not focusable and the soft input is hidden before
                        // dismissing, the same steps DialogCancelListener takes for the
                        // translation dialog.
                        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    }
                    leaderboard.dialog.dismiss();
                }
                return;
            case 4:
                SettingsActivity settingsActivity = (SettingsActivity) target;
                String title = "";
                Analytics.logEvent("select_language", title, "settings");
                // LanguageDialog.instance is created on first use and reused by every later click.
                if (LanguageDialog.instance == null) {
                    LanguageDialog.instance = new LanguageDialog();
                }
                LanguageDialog.instance.show(settingsActivity);
                return;
            case 5:
                SettingsFragment settingsFrag = (SettingsFragment) target;
                 // Simulates a tap on the avatar image, so the click listener registered on that
                 // image runs.
                 settingsFrag.binding.componentUserInfo.imgSettingsUserAvatar.performClick();
                return;
            case 6:
                SpeedyActivity speedyActivity = (SpeedyActivity) target;
                speedyActivity.showTutorial();
                Analytics.logAction("view_tutorial");
                return;
            default:
                // Reached for kind 7 and for any other value outside 0 to 6.
                SpeedyDetailsActivity detailsActivity = (SpeedyDetailsActivity) target;
                detailsActivity.handleBack();
        }
    }
}
