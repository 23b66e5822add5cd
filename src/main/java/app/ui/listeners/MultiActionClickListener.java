/*
 * A click handler in which each action code drives one screen. The codes start a speech recording,
 * show a lesson section, toggle the levels panel, open a dictionary popup for a game answer, store
 * a settings checkbox, refresh recordings, or toggle a browser menu. Any other code works as the
 * positive button of a PopupDialog. The target is cast to the type that its code expects.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.TextView;

import com.galvator.galdalia.ui.main.common.CommonScrollingActivity;
import com.galvator.galdalia.ui.main.games.matching.GameMatching;
import com.galvator.galdalia.ui.vellavik.DiscoverRecordingActivity;
import com.galvator.libs.network.MiniWebBrowser;

import app.audio.GameAudioManager;
import analytics.Analytics;
import common.PlaybackControl;
import app.dictionary.DictionaryBriefPopup;
import app.dictionary.SpeechPopup;
import clipboard.ClipboardHelper;
import app.lesson.LessonFragment;
import app.permissions.PermissionHelper;
import popups.PopupDialog;
import config.ConfigStore;
import app.profile2.AppSettings;
import recording.RecordingManager;
import app.settings2.SettingsFragment;
import threading.MainHandler;
import timers.TickRunnable;
import app.runnables.ActivityStartTask;

public final class MultiActionClickListener implements View.OnClickListener {
    
    public final Object target;
    public final int action;

    public MultiActionClickListener(int action, Object target) {

        this.action = action;
        this.target = target;

    }

    @Override
    public final void onClick(View v) {

        switch (action) {

            case 1:
                SpeechPopup holder = (SpeechPopup) target;
                // A click during an active recording resets the popup and starts nothing. Without
                // audio permission the click only requests it, so recording starts only on a later
                // click.
                if (RecordingManager.isRecording()) {
                    holder.reset();
                    return;
                }
                if (!PermissionHelper.hasRecordAudioPermission()) {
                    PermissionHelper.requestRecordAudioPermission();
                    return;
                }

                // Both hooks run before ActivityStartTask(1) is posted, so they have finished before that
                // task runs from the main handler.
                PlaybackControl.stop();
                AppSettings.refresh();
                // The task is only posted here. This method goes on to update the recording
                // controls without waiting for ActivityStartTask(1).
                MainHandler.getHandler().post(new ActivityStartTask(1, holder));
                holder.binding.record.playAnimation();
                holder.binding.lottieAnimationView.setEnabled(false);
                holder.binding.stop.setEnabled(true);
                TextView time = holder.binding.recordText;
                // The timer text and startTime are reset together. The first TickRunnable(1) is
                // then posted one second later on the popup's handler.
                time.setText("00:00");

                holder.startTime = 0;
                holder.handler.postDelayed(new TickRunnable(1, holder), 1000);

                break;

            case 2:

                LessonFragment self = (LessonFragment) target;
                self.showSection(self.binding.vocabList.getId());

                break;

            case 3:
                CommonScrollingActivity scrollingActivity = (CommonScrollingActivity) target;
                // Each click toggles the levels panel. When the panel is hidden, it fades in and
                // highlightView is applied again to highlightedView if one is set. When the panel
                // is visible, hideLevels is called.
                if (scrollingActivity.binding.levelsBinding.levelsPanel.getVisibility() != View.VISIBLE) {
                    CommonScrollingActivity.fadeIn(scrollingActivity.binding.levelsBinding.levelsPanel);
                    if (scrollingActivity.highlightedView != null) {
                        scrollingActivity.highlightView(scrollingActivity.highlightedView);
                    }
                } else {
                    scrollingActivity.hideLevels();
                }
                break;

            case 4:
                GameMatching gameMatching = (GameMatching) target;
                // The popup is shown for the answer field's text at click time, which can be
                // empty. A new DictionaryBriefPopup is created on every click.
                String as = gameMatching.binding.answerView.getText().toString();
                DictionaryBriefPopup popup = new DictionaryBriefPopup();
                popup.show(gameMatching, as);
                break;

            case 5:
                SettingsFragment settingsFragment = (SettingsFragment) target;
                settingsFragment.binding.chkSettingsAllowGoogleSearch.setChecked(settingsFragment.binding.chkSettingsAllowGoogleSearch.isChecked());
                // Stored under the "bbg" key in ConfigStore, in the same way that code 6 of
                // ControlClickListener stores the welcome setting.
                ConfigStore.setEnabled(settingsFragment.binding.chkSettingsAllowGoogleSearch.isChecked(), "bbg");
                Analytics.logEvent("allow_google_search",""+AppSettings.getStatus(),"settings");
                break;

            case 6:
                DiscoverRecordingActivity discoverRecordingActivity = (DiscoverRecordingActivity) target;
                discoverRecordingActivity.refresh(true);
                break;

            case 7:
                MiniWebBrowser miniWebBrowser = (MiniWebBrowser) target;
                GameAudioManager.getInstance().playSound(2);
                // Switches menuBox between VISIBLE and GONE. An INVISIBLE menu counts as not
                // visible, so it becomes VISIBLE.
                miniWebBrowser.menuBox.setVisibility(miniWebBrowser.menuBox.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;

            default:
                PopupDialog popupDialog = (PopupDialog) target;
                // The positive callback runs inside the try, so exceptions from it are printed and
                // swallowed as well, unlike onNegative in ControlClickListener.
                try {
                    GameAudioManager.getInstance().playSound(2);
                    if (popupDialog.childShown && popupDialog.childPopup != null) {
                        ClipboardHelper.clear();
                        popupDialog.childPopup.dismiss();
                        popupDialog.childShown = false;
                    }

                    // A dialog without a callback finishes its activity. A dialog with a callback
                    // gets onPositive instead.
                    if (popupDialog.callback == null) {
                        popupDialog.activity.finish();
                    }

                    if (popupDialog.callback != null) {
                        popupDialog.callback.onPositive();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

        }

    }
}
