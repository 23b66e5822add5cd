package clicks;

import android.os.Bundle;
import android.view.View;

import com.galvator.galdalia.ui.vellavik.DiscoverRecordingActivity;
import com.galvator.libs.FrameworkApplication;

import recordings.RecordingAdapter;

/**
 * One click listener for several screens; kind picks the action and target must be of the type
 * that kind expects.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 2: {
                // The speaker on an event word row says the word shown.
                app.ui.lists.EventAdapter.EventHolder holder = (app.ui.lists.EventAdapter.EventHolder) target;
                app.oxford.OxfordSoundManager.speakWord(holder.wordView.getText().toString());
                break;
            }
            case 3: {
                // The "normal" row of the common-words levels panel.
                com.galvator.galdalia.ui.main.common.CommonScrollingActivity activity = (com.galvator.galdalia.ui.main.common.CommonScrollingActivity) target;
                activity.highlightView(v);
                activity.loadWords("normal");
                activity.binding.levelsBinding.levelsPanel.setVisibility(android.view.View.GONE);
                break;
            }
            case 4:
                // "Later" on a game intro dialog closes it without playing.
                ((app.game.ui.GameIntroDialog) target).dismiss(false);
                break;
            case 5: {
                // "Clear other cache" on the settings screen: empties the app's cache folder.
                app.settings2.SettingsFragment settingsFragment = (app.settings2.SettingsFragment) target;
                deleteContents(settingsFragment.requireContext().getCacheDir());
                new popups.ToastHelper().show(text.HtmlUtils.getResourceString(com.galvator.galdalia.R.string.clear_cache_done));
                analytics.Analytics.logEvent("clear_cache_other", "", "settings");
                break;
            }
            case 6: {
                // "others" on a local recording row: the community recordings of the same word,
                // whose id is the recording's file name ("w" + MD5 of the word).
                RecordingAdapter.RecordingViewHolder holder = (RecordingAdapter.RecordingViewHolder) target;
                String aid = holder.recording.getFileName();
                Bundle bundle = androidx.activity.StringPairBundle.of("aid", aid, "userid", aid);
                bundle.putString("phrase", holder.adapter.query);
                FrameworkApplication.startActivityWithBundle(bundle, DiscoverRecordingActivity.class);
                break;
            }
            case 9: {
                // A row of the notifications tab (its title view carries the item) opens the item
                // in the notification dialog, as a push does; closing it there marks it read.
                model.NotificationItem item = (model.NotificationItem) v.getTag();
                if (app.notification2.NotificationDialog.instance == null) {
                    app.notification2.NotificationDialog.instance = new app.notification2.NotificationDialog();
                }
                app.notification2.NotificationDialog.instance.bindDetails(item);
                app.notification2.NotificationDialog.instance.showDialog();
                break;
            }
            case 10: {
                // The close button of the in-app notification dialog: the item counts as shown, and
                // the badge of the screen under it shows the pending count that is left.
                app.notification2.NotificationDialog dialog = (app.notification2.NotificationDialog) target;
                app.notification.NotificationStore.markShown(dialog.details);
                new androidx.lifecycle.ViewModelProvider((androidx.lifecycle.ViewModelStoreOwner) FrameworkApplication.getCurrentActivity())
                        .get(app.status.StatusViewModel.class).pageNumber.setValue(app.notification.NotificationStore.count());
                dialog.dialog.dismiss();
                break;
            }
            default:
                break;
        }
    }

    private static void deleteContents(java.io.File dir) {
        java.io.File[] files = dir.listFiles();
        if (files == null) return;
        for (java.io.File file : files) {
            if (file.isDirectory()) deleteContents(file);
            file.delete();
        }
    }
}
