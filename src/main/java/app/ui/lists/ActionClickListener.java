/*
 * Routes clicks from many screens through one listener: the id given at construction picks an
 * action, and target is cast to the type that action expects. Ids 0 to 6 each have a case, and any
 * other id falls to the recording-details action, so a mismatched id and target throws
 * ClassCastException on click. The actions speak a word, switch word lists, dismiss a dialog,
 * speak typed text, confirm clearing recordings, delete a recording, go back, or open a recording
 * screen.
 */
package app.ui.lists;

import android.os.Bundle;
import android.view.View;

import androidx.activity.StringPairBundle;
import androidx.fragment.app.FragmentActivity;

import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.main.common.CommonScrollingActivity;
import com.galvator.galdalia.ui.main.games.dorvitro.DorviTro;
import com.galvator.galdalia.ui.vellavik.DiscoverRecordingActivity;
import com.galvator.galdalia.ui.vellavik.SpeedyActivity;
import com.galvator.galdalia.ui.vellavik.SpeedyDetailsActivity;
import com.galvator.libs.FrameworkApplication;

import java.util.ArrayList;
import java.util.Locale;

import app.settings2.ClearRecordingsCallback;
import app.settings2.SettingsFragment;
import app.game.ui.GameIntroDialog;
import app.oxford.OxfordSoundManager;
import app.words.WordEntry;
import analytics.Analytics;
import launcher.SpeechLauncher;
import popups.PopupDialog;
import api.DeleteFileRequest;
import recordings.DeleteCallback;
import recordings.RecordingAdapter;
import text.HtmlUtils;
import speech.LocaleUtils;

public final class ActionClickListener implements View.OnClickListener {
   public final int id;
   public final Object target;

   public ActionClickListener(int id, Object target) {
      this.id = id;
      this.target = target;
   }

   public final void onClick(View view) {
      int id = this.id;
      Object target = this.target;
      WordEntry entry;
      switch(id) {
      case 0:
         EventAdapter.EventHolder eventHolder = (EventAdapter.EventHolder)target;
         entry = eventHolder.event;
         String normalizedKey = entry.getNormalizedKey();
         // Logs the event under its normalized key, then starts speech mode 4 with a one-entry
         // list holding this row's word. OptionClickListener case 0 uses the same mode for the
         // meaning text.
         Analytics.logEvent("speak2me_instance", normalizedKey, "events");
         ArrayList entries = new ArrayList();
         WordEntry event = eventHolder.event;
         entries.add(event);
         SpeechLauncher.start(4, entries);
         break;
      case 1:
         CommonScrollingActivity scrollingActivity = (CommonScrollingActivity)target;
         // The mode is set before the header is hidden and the click is forwarded.
         scrollingActivity.loadWords("easy");
         scrollingActivity.binding.levelsBinding.levelsPanel.setVisibility(View.GONE);
         scrollingActivity.highlightView(view);
         break;
      case 2:
         GameIntroDialog introDialog = (GameIntroDialog)target;
         introDialog.dismiss(true);
         break;
      case 3:
         DorviTro dorviTro = (DorviTro)target;
         // Speaks whatever text is in the answer field at the moment of the click.
         OxfordSoundManager.speakWord(dorviTro.answerInput.getText().toString());
         break;
      case 4:
         SettingsFragment settingsFragment = (SettingsFragment)target;
         settingsFragment.getClass();
         PopupDialog popupDialog = new PopupDialog();
         FragmentActivity activity = settingsFragment.requireActivity();
         Locale locale = LocaleUtils.getPreferredLocale();
         String title = settingsFragment.getString(R.string.clear_recordings);
         Object[] args = new Object[1];
         args[0] = title;
         // The title is the clear_recordings string followed by a question mark, formatted in the
         // preferred locale. The callback is built around the fragment and handed to the dialog
         // together with the cancel and clear labels.
         String formatTitle = String.format(locale, "%s?", args);
         String message = HtmlUtils.getResourceString(R.string.clear_recordings_message);
         String cancelText = settingsFragment.getString(android.R.string.cancel);
         String clearText = settingsFragment.getString(R.string.clear);
         ClearRecordingsCallback clearCallback = new ClearRecordingsCallback(settingsFragment);
         popupDialog.show(activity, formatTitle, message, cancelText, clearText, clearCallback);
         break;
      case 5:
         RecordingAdapter.RecordingViewHolder recordingHolder = (RecordingAdapter.RecordingViewHolder)target;
         // The status text is set before the delete request goes out; the request is keyed by the
         // recording's file name.
         recordingHolder.binding.status.setText("Processing...");
         String fileName = recordingHolder.recording.getFileName();
         DeleteCallback deleteCallback = new DeleteCallback(recordingHolder);
         DeleteFileRequest.send(fileName, deleteCallback);
         break;
      case 6:
         SpeedyActivity speedyActivity = (SpeedyActivity)target;
         speedyActivity.onBackPressed();
         break;
      default:
         SpeedyDetailsActivity speedyDetailsActivity = (SpeedyDetailsActivity)target;
         // The same "bne"-prefixed recording id is sent as both aid and userid, and phrase is an
         // empty string.
         String aid = "bne" + speedyDetailsActivity.recording.id;
         Bundle bundle = StringPairBundle.of("aid", aid, "userid", aid);
         bundle.putString("phrase", "");
         FrameworkApplication.startActivityWithBundle(bundle, DiscoverRecordingActivity.class);
      }

   }
}
