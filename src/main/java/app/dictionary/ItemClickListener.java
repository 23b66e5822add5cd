/*
 * Click dispatcher keyed by kind: each instance holds a kind and a target object that onClick
 * casts to the type that kind expects. Its actions speak or open links for dictionary and event
 * words, play tutorial word audio, confirm clearing recordings, ask for storage permission for the
 * avatar, open a details screen, and delete the current recording on that screen. Kinds 0 to 5
 * have their own case, and any other value runs the recording deletion.
 */
package app.dictionary;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.main.settings.SettingsActivity;
import com.galvator.galdalia.ui.vellavik.SpeedyActivity;
import com.galvator.galdalia.ui.vellavik.SpeedyDetailsActivity;
import com.galvator.libs.network.MiniWebBrowser;

import analytics.Analytics;
import events.AnalyticsTracker;
import app.oxford.OxfordSoundManager;
import app.profile2.AppSettings;
import app.settings.ClearRecordingsCallback;
import app.settings2.SettingsFragment;
import app.ui.lists.EventAdapter;
import app.words.WordEntry;
import popups.PopupDialog;
import files.FileUtils;
import app.permissions.PermissionHelper;
import text.HtmlUtils;
import tutorial.TutorialHelper;
import tutorial.TutorialWordFlow;

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;

    public final Object target;

    @Override
    public final void onClick(View view) {

        switch (this.kind) {
            case 0:
                OxfordSoundManager.speakWord(((DictionaryBriefPopup) target).wordView.getText().toString());
                return;
            case 1:
                EventAdapter.EventHolder eventHolder = (EventAdapter.EventHolder) target;
                String word = eventHolder.wordView.getText().toString();
                WordEntry event = eventHolder.event;
                // With an empty hint, the URL is a video search for the word encoded by
                // Uri.encode, so "ice cream" ends in q=ice%20cream; a non-empty hint is used as
                // the whole URL.
                String url = event.hint.isEmpty() ? "https://www.google.com/search?tbm=vid&q=" + Uri.encode(word) : event.hint;
                MiniWebBrowser.openInBrowser(url);
                Analytics.logEvent("visit_more", word, "events");
                return;
            case 2:
                TextView textView = ((TutorialWordFlow.WordItemHolder) target).wordView;
                // The tag must be a WordItem, and when it is null the click does nothing. A
                // correct item is spoken with OxfordSoundManager; any other item plays intro audio
                // in the voice locale.
                TutorialWordFlow.WordItem wordItem = (TutorialWordFlow.WordItem) textView.getTag();
                if (wordItem != null) {
                    String itemText = textView.getText().toString();
                    if (wordItem.correct) {
                        OxfordSoundManager.speakWord(itemText);
                    } else {
                        TutorialHelper.playIntroAudio(itemText, AppSettings.getVoiceLocale());
                    }
                }
                return;
            case 3:
                SettingsActivity settingsActivity = (SettingsActivity) target;
                PopupDialog confirmDialog = new PopupDialog();

                // The callback built from the activity receives the user's answer to the Yes/No
                // confirmation.
                confirmDialog.show(settingsActivity, HtmlUtils.getResourceString(R.string.confirmation), HtmlUtils.getResourceString(R.string.clear_recordings_message), "Yes", "No", new ClearRecordingsCallback(settingsActivity));
                return;
            case 4:

                SettingsFragment settingsFragment = (SettingsFragment) target;
                // The permission popup shows only when storage permission is missing, and the
                // change event is logged either way.
                if (!PermissionHelper.hasStoragePermission()) {
                    PermissionHelper.showPermissionPopup(settingsFragment.requireActivity());
                }
                String value = "avatar";
                Analytics.logEvent("change", value, "settings");
                return;
            case 5:
                SpeedyActivity speedyActivity = (SpeedyActivity) target;
                Analytics.logAction("click_hotboy_bne");
                // Opens the details screen for the activity's currently selected entry.
                SpeedyDetailsActivity.start(speedyActivity.selectedEntry);
                return;
            default:
                SpeedyDetailsActivity detailsActivity = (SpeedyDetailsActivity) target;
                AnalyticsTracker.onUserAction();
                // Playback stops before the recording file is deleted, then the list is reloaded
                // and the views updated so the deleted recording no longer shows.
                detailsActivity.stopPlayback();
                FileUtils.delete(detailsActivity.recording.getFilePath());
                detailsActivity.reloadRecordings();
                detailsActivity.updateViews();
        }
    }

    public ItemClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
