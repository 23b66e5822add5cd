/*
 * Click dispatcher keyed by kind, holding a kind and a target that onClick casts for each case. It
 * opens web searches for dictionary and event words, moves a tutorial pager back one page, shows
 * level-up info, launches a square image crop for the avatar, deletes a recording from its list,
 * and dismisses a popup. Kinds 0 to 5 have their own case, and any other value treats the target
 * as a PopupDialog.
 */
package app.dictionary;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.galvator.galdalia.ui.main.settings.SettingsActivity;
import com.galvator.galdalia.ui.themes.AppThemeManager;
import com.galvator.libs.network.MiniWebBrowser;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.theartofdev.edmodo.cropper.CropImageView;

import analytics.Analytics;
import app.audio.GameAudioManager;
import app.audio.WebSoundPlayer;
import app.profile2.ProfileLevel;
import app.settings.NoOpDialogCallback;
import app.settings2.SettingsFragment;
import app.ui.lists.EventAdapter;
import popups.PopupDialog;
import files.FileUtils;
import recordings.RecordingAdapter;
import tutorial.TutorialBox;

public final class MenuClickListener implements View.OnClickListener {
    public final int kind;

    public final Object target;

    public MenuClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {

        switch (this.kind) {
            case 0:
                DictionaryBriefPopup obj = (DictionaryBriefPopup) target;
                // The search query is the word encoded with Uri.encode, so "big apple" becomes
                // q=big%20apple.
                MiniWebBrowser.openInBrowser("https://www.google.com/search?q=" + android.net.Uri.encode(obj.wordView.getText().toString()));
                return;
            case 1:
                EventAdapter.EventHolder holder = (EventAdapter.EventHolder) target;
                String url = "https://www.google.com/search?q=" + android.net.Uri.encode(holder.wordView.getText().toString());
                MiniWebBrowser.openInBrowser(url);
                // Logs the full search URL, not the bare word.
                Analytics.logEvent("visit_more", url, "events");
                return;
            case 2:
                TutorialBox box = (TutorialBox) target;
                // Moves back only while currentPage is a valid index. With 3 items, page 2 goes to
                // page 1 and onPrevious is called, while page 3 or higher returns with no change.
                if (box.currentPage > box.items.size() - 1) {
                    return;
                }
                box.pager.setCurrentItem(box.currentPage - 1);
                TutorialBox.TutorialListener tutorialListener = box.listener;
                if (tutorialListener != null) {
                    tutorialListener.onPrevious();
                }
                return;
            case 3:
                SettingsActivity settingsAct = (SettingsActivity) target;
                PopupDialog popup = new PopupDialog();
                ProfileLevel profileLvl = ProfileLevel.getInstance();

                popup.showInfo(settingsAct, "How to level up?", profileLvl.getLevelUpInfo(), new NoOpDialogCallback());
                return;
            case 4:
                SettingsFragment settingsFrag = (SettingsFragment) target;
                // Guidelines are on and the aspect ratio is fixed at 1:1, so the cropped avatar is
                // square.
                CropImageOptions cropOptions = new CropImageOptions();
                cropOptions.guidelines = CropImageView.Guidelines.ON;
                cropOptions.aspectRatioX = 1;
                cropOptions.aspectRatioY = 1;
                cropOptions.fixAspectRatio = true;
                ComponentActivity cropActivity = settingsFrag.requireActivity();
                cropOptions.validate();
                cropOptions.validate();
                // The intent is built by hand with the cropper's extra keys: a bundle holding the
                // source Uri, here null, and the options, carried under CROP_IMAGE_EXTRA_BUNDLE.
                Intent cropImageIntent = new Intent();
                cropImageIntent.setClass(cropActivity, CropImageActivity.class);
                Bundle bundle = new Bundle();
                Uri source = null;
                bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", source);
                bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropOptions);
                cropImageIntent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
                // The cropped result comes back to the activity with CropImage's request code.
                cropActivity.startActivityForResult(cropImageIntent, CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);
                return;
            case 5:
                RecordingAdapter.RecordingViewHolder recordingHolder = (RecordingAdapter.RecordingViewHolder) target;
                // Playback is paused before the recording's file is deleted.
                WebSoundPlayer.getInstance().pause();
                FileUtils.delete(recordingHolder.recording.getFilePath());
                // The position is read before removal, and the adapter list and notifyItemRemoved
                // use the same index, so the RecyclerView removes just that row.
                int position = recordingHolder.getAdapterPosition();
                RecordingAdapter adapter = recordingHolder.adapter;
                adapter.recordings.remove(position);
                adapter.notifyItemRemoved(position);
                // The optional done listener is called only after the row has been removed.
                AppThemeManager.OnActionDone doneListener = recordingHolder.listener;
                if (doneListener != null) {
                    doneListener.onComplete();
                }
                return;
            default:
                PopupDialog dialog = (PopupDialog) target;
                // Plays sound 2, the same sound used for event translation clicks, before
                // dismissing.
                GameAudioManager.getInstance().playSound(2);
                dialog.dismiss(true);
        }
    }
}
