/*
 * A click handler that chooses one of eight screen-specific behaviours by action code. Any other
 * code works as the negative button of a PopupDialog. Each branch casts the shared target to the
 * type its code expects. The largest branch, code 4, guards answer checking in the matching game.
 * It first requires input, then, when ads are enabled, applies mistake and streak limits read from
 * AppSettings. When a limit is passed it shows an AdsPopup, and the listener it passes depends on
 * which limit was exceeded.
 */
package app.ui.listeners;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.HomeFragmentActivity;
import com.galvator.galdalia.ui.main.games.matching.GameMatching;
import com.galvator.galdalia.ui.main.reminder.ReminderActivity;
import com.galvator.galdalia.ui.vellavik.DiscoverRecordingActivity;
import com.galvator.galdalia.ui.themes.AppThemeManager;
import com.galvator.libs.network.MiniWebBrowser;

import ads.popup.AdsPopup;
import app.audio.GameAudioManager;
import analytics.Analytics;
import flags.AppFlags;
import popups.ExitSnackbar;
import app.dictionary.SpeechPopup;
import clipboard.ClipboardHelper;
import app.lesson.LessonFragment;
import popups.PopupDialog;
import config.ConfigStore;
import app.profile2.AppSettings;
import app.settings2.SettingsFragment;

public final class ControlClickListener implements View.OnClickListener {
    
    public final Object target;
    public final int action;

    public ControlClickListener(int action, Object target) {

        this.action = action;
        this.target = target;

    }

    @Override
    public final void onClick(View v) {

        switch (action) {

            case 1:
                HomeFragmentActivity homeFragmentActivity = (HomeFragmentActivity) target;
                // showOfflineBox is skipped while the connectivity component's root view is
                // VISIBLE.
                if (((ConstraintLayout) homeFragmentActivity.binding.connectivityComponent.rootView).getVisibility() != View.VISIBLE) {
                    homeFragmentActivity.showOfflineBox();
                }
                break;

            case 2:

                SpeechPopup speechPopup = (SpeechPopup) target;
                speechPopup.reset();

                break;

            case 3:

                LessonFragment self = (LessonFragment) target;
                // Shows the section identified by paraList's view id; code 2 of
                // MultiActionClickListener does the same with vocabList.
                self.showSection(self.binding.paraList.getId());
                break;

            case 4:

                GameMatching gameMatching = (GameMatching) target;
                // Without input, the click only plays sound 8 and shows the no-input message. No
                // limit is checked and no answer is checked.
                if (!gameMatching.hasInput) {
                    gameMatching.audioManager.playSound(8);
                    gameMatching.showMessage(gameMatching.getString(R.string.no_input_error), false, true);
                } else {
                    if (AppFlags.adsEnabled) {
                        // The comparison is strictly greater-than. With a free play limit of 3,
                        // the fourth mistake takes this path, and three mistakes still go on to
                        // check the answer.
                        if (gameMatching.mistakes > AppSettings.getFreePlayLimit()) {
                            gameMatching.stopGame();
                            gameMatching.audioManager.playSound(2);
                            Analytics.logEvent("show_ads", "freeplay_limit","matching");
                            // The limits are checked again after the game was stopped.
                            if (gameMatching.mistakes > AppSettings.getFreePlayLimit()) {
                                // wrongLimitListener goes with an exceeded mistake limit and
                                // playLimitListener with an exceeded streak limit. If neither
                                // holds after stopGame, no popup is shown.
                                AdsPopup.getInstance().show(gameMatching, null, gameMatching.getString(R.string.ads_after_wrong_notification), gameMatching.wrongLimitListener);
                            } else if (gameMatching.streak > AppSettings.getPlayLimit()) {
                                AdsPopup.getInstance().show(gameMatching, null, gameMatching.getString(R.string.ads_after_wrong_notification), gameMatching.playLimitListener);
                            }
                        } else if (gameMatching.streak > AppSettings.getPlayLimit()) {
                            gameMatching.onPause();
                            gameMatching.audioManager.playSound(2);
                            Analytics.logEvent("show_ads", "freeplay_limit","matching");
                            if (gameMatching.mistakes > AppSettings.getFreePlayLimit()) {
                                AdsPopup.getInstance().show(gameMatching, null, gameMatching.getString(R.string.ads_after_wrong_notification), gameMatching.wrongLimitListener);
                            } else if (gameMatching.streak > AppSettings.getPlayLimit()) {
                                AdsPopup.getInstance().show(gameMatching, null, gameMatching.getString(R.string.ads_after_wrong_notification), gameMatching.playLimitListener);
                            }
                        } else {
                            // When the game is within both limits, it plays sound 3 and then
                            // checks the answer.
                            gameMatching.audioManager.playSound(3);
                            gameMatching.checkAnswer();
                        }
                    } else {
                        // With ads disabled no limit applies, so every click that has input checks
                        // the answer.
                        gameMatching.audioManager.playSound(3);
                        gameMatching.checkAnswer();
                    }
                }

                break;

            // Moves the pager to the item after the current one, with smooth scrolling.
            case 5:

                ((ReminderActivity) target).viewPager.setCurrentItem(((ReminderActivity) target).viewPager.getCurrentItem() + 1, true);

                break;

            case 6:

                SettingsFragment settingsFragment = (SettingsFragment) target;
                settingsFragment.binding.allowWelcome.setChecked(settingsFragment.binding.allowWelcome.isChecked());
                // The checkbox state is stored under the "welcome" key in ConfigStore. The
                // analytics label carries AppSettings.getStatus() converted to a string.
                ConfigStore.setEnabled(settingsFragment.binding.allowWelcome.isChecked(), "welcome");
                Analytics.logEvent("allow_welcome",""+AppSettings.getStatus(),"settings");
                break;

            case 7:

                DiscoverRecordingActivity discoverRecordingActivity = (DiscoverRecordingActivity) target;
                View sortMenu = discoverRecordingActivity.binding.discoverRecordings.sortMenu;
                // When sortMenu is null the click does nothing. Otherwise each click switches it
                // between VISIBLE and GONE.
                if (sortMenu != null) {
                    sortMenu.setVisibility(sortMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
                break;

            case 8:

                MiniWebBrowser miniWebBrowser = (MiniWebBrowser) target;
                // A one-element array that holds the browser's finish as the done action. It is
                // passed to the exit prompt together with doneFlags.
                AppThemeManager.OnActionDone[] dones = {miniWebBrowser::finish};
                ExitSnackbar.showExitPrompt(miniWebBrowser, miniWebBrowser.doneFlags, dones);
                break;

            default:
                PopupDialog popupDialog = (PopupDialog) target;
                // Errors from the sound or from dismissing the child popup are printed and
                // swallowed, so the negative callback below still runs.
                try {
                    GameAudioManager.getInstance().playSound(2);
                    // The child popup is dismissed only when it is flagged as shown and is not
                    // null. The clipboard is cleared first and the flag is reset afterwards, so a
                    // second click skips this block.
                    if (popupDialog.childShown && popupDialog.childPopup != null) {
                        ClipboardHelper.clear();
                        popupDialog.childPopup.dismiss();
                        popupDialog.childShown = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The callback runs outside the try, so any exception from onNegative is not
                // caught here.
                if (popupDialog.callback != null) {
                    popupDialog.callback.onNegative();
                }

                break;

        }

    }

}
