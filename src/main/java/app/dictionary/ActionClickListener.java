/*
 * Routes a click to one of nine actions by an integer kind fixed at construction, and casts the
 * stored target to the class that kind expects. Kinds 0 to 8 each name a class, and any other kind
 * falls to the default branch. Most branches make one or two calls on the target. Kind 6 builds
 * and sends a multipart upload of one recording, with its own connectivity check, bearer header
 * and form fields. Kind and target must agree, or the cast in onClick throws ClassCastException.
 */
package app.dictionary;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;

import com.galvator.galdalia.ui.main.common.CommonScrollingActivity;
import com.galvator.galdalia.ui.main.games.dorvitro.DorviTro;
import com.galvator.galdalia.ui.speak2me.Speak2MeActivity;
import com.galvator.galdalia.ui.vellavik.SpeedyActivity;
import com.galvator.galdalia.ui.vellavik.SpeedyDetailsActivity;

import app.profile2.AppSettings;
import app.settings2.SettingsFragment;
import app.game.ui.GameIntroDialog;
import app.game.ui.LeaderboardDialog;
import app.loader.CacheKeys;
import extras.BundleExtras;
import network.NetworkUtils;
import config.ConfigStore;
import analytics.Analytics;
import common.PlaybackControl;
import appinfo.AppContext;
import app.sync.UploadProgressListener;
import app.sync.ReplyHandler;
import http.HttpRequest;
import app.oxford.OxfordSoundManager;
import multipart.FilePart;
import recordings.RecordingAdapter;
import recordings.UploadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Any value outside 0 to 8 reaches the default,
     * SpeedyDetailsActivity branch.
     */
    public final int kind;
    /**
     * The object acted on. Its runtime class must match what the branch for kind casts it to.
     */
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch(this.kind) {
            case 0: {
                final DictionaryController dictionaryController = (DictionaryController)this.target;
                // The checked state read after the click is what is stored under config key "bh".
                // Analytics logs AppSettings.useMiniDictionary() rather than this local value.
                dictionaryController.miniCheckBox.setChecked(dictionaryController.miniCheckBox.isChecked());
                final boolean checked = dictionaryController.miniCheckBox.isChecked();
                ConfigStore.setBoolean("bh", checked);
                Analytics.logEvent("use_mini_dictionary", "" + AppSettings.useMiniDictionary(), "dictionary");
                return;
            }
            case 1: {
                final CommonScrollingActivity commonScrollingActivity = (CommonScrollingActivity)this.target;
                // Loads the "baby" word set, hides the levels panel, then highlights the tapped
                // view.
                commonScrollingActivity.loadWords("baby");
                commonScrollingActivity.binding.levelsBinding.levelsPanel.setVisibility(View.GONE);
                commonScrollingActivity.highlightView(view);
                return;
            }
            case 2: {
                final GameIntroDialog gameIntroDialog = (GameIntroDialog)this.target;
                // Without a connection only the no-connection notice shows. The analytics event
                // and the leaderboard need the network.
                if (!NetworkUtils.isConnected()) {
                    NetworkUtils.showNoConnection();
                }
                else {
                    Analytics.logEvent("click_result_leaderboard", gameIntroDialog.gameCode, "game_intro");
                    final LeaderboardDialog leaderboardDialog = new LeaderboardDialog(gameIntroDialog.activity);
                    // The leaderboard takes the intro dialog's colours and game code. gameType is
                    // set before setup() and show(), which run in that order.
                    leaderboardDialog.applyTheme(gameIntroDialog.textColor, gameIntroDialog.backgroundRes, gameIntroDialog.accentBackground);
                    leaderboardDialog.gameType = gameIntroDialog.gameCode;
                    leaderboardDialog.setup();
                    leaderboardDialog.show();
                }
                return;
            }
            case 3: {
                // Speaks the word of the DorviTro game's current question.
                OxfordSoundManager.speakWord(((DorviTro)this.target).currentQuestion.word());
                return;
            }
            case 4: {
                ((TimePickerDialog)this.target).show();
                return;
            }
            case 5: {
                SettingsFragment settingsFragment = (SettingsFragment)this.target;
                // The value stored under "bt" is read back from ConfigStore, with false as the
                // default, and logged as its string form, e.g. "true".
                settingsFragment.binding.chkSettingsCacheRecordingsMultiple.setChecked(settingsFragment.binding.chkSettingsCacheRecordingsMultiple.isChecked());
                boolean checked = settingsFragment.binding.chkSettingsCacheRecordingsMultiple.isChecked();
                ConfigStore.setBoolean("bt", checked);
                String value = "";
                boolean stored = ConfigStore.getBoolean("bt", false);
                value = value + stored;
                Analytics.logEvent("cache_recordings_multiple", value, "settings");
                return;
            }
            case 6: {
                RecordingAdapter.RecordingViewHolder recordingViewHolder = (RecordingAdapter.RecordingViewHolder)this.target;
                // The row shows "Uploading..." at once. UploadCallback, tied to this holder,
                // receives the later error, progress or result.
                recordingViewHolder.binding.status.setText((CharSequence)"Uploading...");
                String filePath = recordingViewHolder.recording.getFilePath();
                String fileName = recordingViewHolder.recording.getFileName();
                UploadCallback uploadCallback = new UploadCallback(recordingViewHolder);
                String userId = AppSettings.getUserId();
                final String uploadTag = "sync_uploadOneFile";
                // Form fields: the helper seeds tag and a, then the user id and the recording's
                // file name as aid are added.
                final Bundle bundle = androidx.activity.StringPairBundle.of("tag", uploadTag, "a", "upload");
                bundle.putString("userid", userId);
                bundle.putString("aid", fileName);
                final Bundle fileBundle = new Bundle();
                fileBundle.putString("file1", filePath);
                // count is the number of entries in fileBundle. With its single file1 entry it is
                // "1".
                bundle.putString("count", String.valueOf(fileBundle.size()));
                final String url = CacheKeys.ApiConfig.uploadUrl;
                // The request tag is read back from the bundle, and "send_UploadFileRequest" is
                // used only if no tag is there.
                final String requestTag = BundleExtras.getString(bundle, "tag", "send_UploadFileRequest");
                boolean skipError = BundleExtras.getString(bundle, "skipError", "false").equals((Object)"true");
                // Offline, no request is built and the callback gets "#nointernet". The notice
                // shows unless skipError is true, which needs the bundle to hold the string "true"
                // under that key.
                if (!NetworkUtils.isConnected()) {
                    if (!skipError) {
                        NetworkUtils.showNoConnection();
                    }
                    uploadCallback.onUploadError("#nointernet");
                }
                else {
                    // tag, cacheFile and skipError only steer this method. They are removed so the
                    // loop below does not send them as form fields.
                    bundle.remove("tag");
                    bundle.remove("cacheFile");
                    bundle.remove("skipError");
                    // Start time, passed to ReplyHandler together with the tag and the request.
                    final long nanoTime = System.nanoTime();
                    HttpRequest.Builder<Object> builder = new HttpRequest.Builder<Object>(url);
                    AppContext.getInstance();
                    // Fixed fields pid, v (the app version), l (the language), iss and v2 are
                    // added to every upload.
                    builder.addParam("pid", "3");
                    AppContext.getInstance();
                    final String version = AppContext.getVersion();
                    builder.addParam("v", version);
                    final String language = AppSettings.getLanguage();
                    builder.addParam("l", language);
                    builder.addParam("iss", "am");
                    builder.addParam("v2", "1");
                    final StringBuilder sb = new StringBuilder();
                    sb.append("Bearer ");
                    final String token = ConfigStore.getString("bbh", "");
                    sb.append(token);
                    final String bearer = sb.toString();
                    HashMap<String, List<String>> headers = builder.headers;
                    List<String> ref = headers.get("Authorization");
                    // The header list is created on first use, and the bearer value is added only
                    // if it is absent, so the same value never appears twice.
                    if (ref == null) {
                        ref = new ArrayList<String>();
                        headers.put("Authorization", ref);
                    }
                    if (!ref.contains(bearer)) {
                        ref.add(bearer);
                    }
                    builder.tag = requestTag;
                    builder.mode = 2;
                    // Each remaining bundle entry becomes a form field, read as a string.
                    final Iterator<String> iterator = bundle.keySet().iterator();
                    while (iterator.hasNext()) {
                        final String key = iterator.next();
                        builder.addParam(key, bundle.getString(key));
                    }
                    // Each path becomes a FilePart under its key. It is appended to any parts
                    // already listed for that key, and the list is put back.
                    for (String key : fileBundle.keySet()) {
                        fileBundle.getString(key);
                        final File file = new File(fileBundle.getString(key));
                        final FilePart filePart = new FilePart(file);
                        HashMap<String, List<FilePart>> fileParts = builder.fileParts;
                        List<FilePart> list = fileParts.get(key);
                        if (list == null) {
                            list = new ArrayList<FilePart>();
                        }
                        list.add(filePart);
                        fileParts.put(key, list);
                    }
                    final HttpRequest<Object> request = new HttpRequest<Object>(builder);
                    // Progress reaches UploadCallback through UploadProgressListener. ReplyHandler
                    // gets the start time, tag, request and callback for the response.
                    request.uploadProgressListener = new UploadProgressListener(uploadCallback);
                    request.execute(new ReplyHandler(nanoTime, requestTag, request, uploadCallback));
                }
                return;
            }
            case 7: {
                ((Speak2MeActivity)this.target).exitPractice();
                return;
            }
            case 8: {
                final SpeedyActivity speedyActivity = (SpeedyActivity)this.target;
                speedyActivity.closeScreen();
                return;
            }
            default: {
                // Any kind other than 0 to 8: playback stops before the details screen closes.
                final SpeedyDetailsActivity speedyDetailsActivity = (SpeedyDetailsActivity)this.target;
                PlaybackControl.stop();
                speedyDetailsActivity.closeScreen();
                return;
            }
        }
    }
}
