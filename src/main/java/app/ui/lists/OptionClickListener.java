/*
 * Dispatches a click to one of several actions chosen by the id given at construction, casting
 * target to the type that action needs. Ids 0 to 5 have cases and any other id closes recording
 * details, so a mismatched pair fails with ClassCastException. The actions cover recording a
 * meaning, loading the difficult word list, toggling the speech bar, showing level-up info, hiding
 * a status bar, opening bookmarks and closing details.
 */
package app.ui.lists;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.galvator.galdalia.ui.main.common.CommonScrollingActivity;
import com.galvator.galdalia.ui.main.settings.SettingsActivity;
import com.galvator.galdalia.ui.vellavik.SpeedyActivity;
import com.galvator.galdalia.ui.vellavik.SpeedyDetailsActivity;

import java.util.ArrayList;

import app.settings.SignOutConfirmCallback;
import app.settings2.SettingsFragment;
import app.profile2.ProfileLevel;
import app.permissions.PermissionHelper;
import app.words.WordEntry;
import analytics.Analytics;
import launcher.SpeechLauncher;
import clipboard.ClipboardHelper;
import popups.PopupDialog;
import recordings.RecordingAdapter;

public final class OptionClickListener implements View.OnClickListener {
   public final int id;
   public final Object target;

   public OptionClickListener(int id, Object target) {
      this.id = id;
      this.target = target;
   }

   public final void onClick(View view) {
      int id = this.id;
      Object target = this.target;
      Bundle options;
      WordEntry entry;
      switch(id) {
      case 0:
         EventAdapter.EventHolder eventHolder = (EventAdapter.EventHolder)target;
         entry = eventHolder.event;
         String meaningText = entry.getTruncatedFullText();
         Analytics.logEvent("speak2me_instance", meaningText, "events");
         ArrayList entries = new ArrayList();
         // Unlike ActionClickListener case 0, this speaks a new entry built from the truncated
         // meaning text rather than the word. The options set justRecord and continuous to true.
         WordEntry meaningEntry = new WordEntry(meaningText);
         entries.add(meaningEntry);
         options = new Bundle();
         options.putBoolean("justRecord", true);
         boolean continuous = true;
         options.putBoolean("continuous", continuous);
         byte launchId = 4;
         SpeechLauncher.start(launchId, entries, options);
         break;
      case 1:
         CommonScrollingActivity scrollingActivity = (CommonScrollingActivity)target;
         // Mirrors ActionClickListener case 1, but loads the "difficult" list instead of "easy".
         scrollingActivity.loadWords("difficult");
         scrollingActivity.binding.levelsBinding.levelsPanel.setVisibility(View.GONE);
         scrollingActivity.highlightView(view);
         break;
      case 2:
         SettingsActivity settingsActivity = (SettingsActivity)target;
         settingsActivity.getClass();
         // The speech bar is toggled only when overlay drawing is allowed. Otherwise a dialog
         // explains the needed permission, and nothing is toggled or logged.
         boolean canDrawOverlays = PermissionHelper.canDrawOverlays();
         if (!canDrawOverlays) {
            PopupDialog overlayDialog = new PopupDialog();
            SignOutConfirmCallback confirmCallback = new SignOutConfirmCallback();
            overlayDialog.show(settingsActivity, "Need to appear on top", "`Appear on top` should be allowed to show Speech Bar topmost.", "Yes", "Later", confirmCallback, true, true);
         } else {
            ClipboardHelper.toggleSpeechBar();
            Analytics.logEvent("toggle_speech_bar", "speech_bar", "settings");
         }
         break;
      case 3:
         SettingsFragment settingsFragment = (SettingsFragment)target;
         settingsFragment.getClass();
         PopupDialog popupDialog = new PopupDialog();
         FragmentActivity activity = settingsFragment.requireActivity();
         String title = "How to level up?";
         ProfileLevel profileLevel = ProfileLevel.getInstance();
         // The body text comes from the shared ProfileLevel instance at click time, and no
         // callback is passed to the dialog.
         String description = profileLevel.getLevelUpInfo();
         popupDialog.showInfo(activity, title, description, null);
         break;
      case 4:
         RecordingAdapter.RecordingViewHolder viewHolder = (RecordingAdapter.RecordingViewHolder)target;
         // Hides the progress view.
         viewHolder.binding.statusBar.setVisibility(View.GONE);
         break;
      case 5:
         SpeedyActivity speedyActivity = (SpeedyActivity)target;
         speedyActivity.openBookmarks();
         Analytics.logAction("view_bookmarks");
         break;
      default:
         SpeedyDetailsActivity speedyDetailsActivity = (SpeedyDetailsActivity)target;
         speedyDetailsActivity.closeDetails();
      }

   }
}
