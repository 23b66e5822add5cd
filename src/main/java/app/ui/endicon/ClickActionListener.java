/*
 * Dispatches a view click to one of several UI actions chosen by an integer mode, each acting on a
 * target object of the type that mode expects. Modes 1 to 7 open a recording screen for a phrase,
 * toggle a feedback sentence selection, go back, flip a matching-game board setting, toggle the
 * speech bar or ask for overlay permission, share a recording link, and close a browser side menu;
 * any other mode dismisses an ads popup. The listener keeps no state beyond the mode and target
 * fixed at construction, so one instance serves exactly one action.
 */
package app.ui.endicon;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.View;

import ads.popup.AdsPopup;
import analytics.Analytics;
import app.audio.GameAudioManager;
import clipboard.ClipboardHelper;
import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.main.common.CommonScrollingActivity;
import com.galvator.galdalia.ui.main.games.matching.GameMatching;
import com.galvator.galdalia.ui.vellavik.DiscoverRecordingActivity;
import com.galvator.libs.FrameworkApplication;
import com.galvator.libs.network.MiniWebBrowser;
import config.ConfigStore;
import popups.PopupDialog;
import app.dictionary.FeedbackDialog;
import app.dictionary.SpeechPopup;
import androidx.core.content.FileProvider;
import files.FileUtils;
import speech.LocaleUtils;
import format.NumberUtils;
import app.permissions.PermissionHelper;
import app.profile2.AppSettings;
import recordings.DiscoverAdapter;
import colors.ColorResolver;
import encoding.JsonSerializer;
import app.settings.SignOutConfirmCallback;
import app.settings2.SettingsFragment;
import text.HtmlUtils;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;

public final class ClickActionListener implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick; any value outside 1 to 7 takes the default branch.
     */
    public final int mode;
    /**
     * Cast on click to the type the chosen branch expects, so pairing a mode with a target of
     * another type throws ClassCastException when the view is clicked.
     */
    public final Object target;

    public ClickActionListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 1:
                SpeechPopup speechPopup = ((SpeechPopup) target);
                // Every id built here starts with "w", followed by a 32-character hex hash.
                StringBuilder builder = new StringBuilder("w");
                String hash;
                // Use the target as is when it already is an MD5 hex string, otherwise hash it
                if (speechPopup.target.matches("^[a-fA-F0-9]{32}$")) {
                    hash = speechPopup.target;
                } else {
                    // Kept only if MD5 lookup or hashing throws, which gives the id "wunknown".
                    hash = "unknown";
                    try {
                        MessageDigest digest = MessageDigest.getInstance("MD5");
                        digest.update(speechPopup.target.getBytes());
                        hash = JsonSerializer.toHexString(digest.digest());
                    } catch (Exception e) {
                    }
                }
                // For example, a target that is already 32 hex characters becomes "w" followed by
                // those same characters, while any other phrase is replaced by the hex of its MD5
                // digest.
                String userId = builder.append(hash).toString();
                // The same id is passed as both aid and userid, and the raw phrase is added
                // separately so the screen receives the text as well as its hash.
                Bundle bundle = androidx.activity.StringPairBundle.of("aid", userId, "userid", userId);
                bundle.putString("phrase", speechPopup.target);
                FrameworkApplication.startActivityWithBundle(bundle, DiscoverRecordingActivity.class);
                break;

            case 2:
                FeedbackDialog feedbackDialog = ((FeedbackDialog) target);
                // The sentence id comes from the view's R.id.tag_id tag; a view without that tag
                // makes the unboxing throw NullPointerException.
                int sentenceId = (Integer) view.getTag(R.id.tag_id);
                feedbackDialog.feedbackHelper.onViewClick(view);
                ArrayList<Integer> selectedIds = feedbackDialog.selectedIds;
                selectedIds.toString();
                // Membership follows the helper's result: true adds the id at most once, false
                // removes it.
                if (feedbackDialog.feedbackHelper.onViewClick(view)) {
                    if (!selectedIds.contains(sentenceId)) {
                        selectedIds.add(sentenceId);
                    }
                } else {
                    // Boxing selects remove(Object); remove(int) would treat the id as a list
                    // index and drop the wrong entry.
                    selectedIds.remove(Integer.valueOf(sentenceId));
                }
                selectedIds.toString();
                break;

            case 3:
                CommonScrollingActivity scrollingActivity = ((CommonScrollingActivity) target);
                scrollingActivity.onBackPressed();
                break;

            case 4:
                GameMatching gameMatching = ((GameMatching) target);
                // Flips the stored flag, where a missing value counts as true, then reads it back
                // so the board gets the persisted value.
                ConfigStore.putBoolean(!ConfigStore.getBoolean("bbb", true), "bbb");
                boolean newBlockBlank = ConfigStore.getBoolean("bbb", true);
                gameMatching.board.setBlockBlank(newBlockBlank);
                if (newBlockBlank) {
                    // Only the enabled case moves the blank, to position 3; disabling leaves the
                    // blank where it is.
                    gameMatching.board.setBlankPosition(3);
                }
                gameMatching.refreshViews();
                break;

            case 5:
                SettingsFragment settingsFragment = ((SettingsFragment) target);
                // Without overlay permission the toggle is skipped and a dialog, titled with the
                // permission text plus a question mark, offers allow or later instead.
                if (!PermissionHelper.canDrawOverlays()) {
                    new PopupDialog().show(settingsFragment.requireActivity(), String.format(
                            LocaleUtils.getPreferredLocale(), "%s?", settingsFragment.getString(R.string.permission_appear_on_top)),
                            settingsFragment.getString(R.string.speechbar_topmost), settingsFragment.getString(R.string.allow),
                            settingsFragment.getString(R.string.later), new SignOutConfirmCallback(), true, true);
                } else {
                    ClipboardHelper.toggleSpeechBar();
                    Analytics.logEvent("toggle_speech_bar", "speech_bar", "settings");
                }
                break;

            case 6:
                DiscoverAdapter.DiscoverViewHolder recordingHolder = ((DiscoverAdapter.DiscoverViewHolder) target);
                // Removes every "bne" from the aid and parses the rest, with 0 on failure; e.g.
                // "bne42" gives 42 and the view link, while a non-numeric aid gives 0 and the
                // phrase link.
                int iid = NumberUtils.toInt(recordingHolder.recording.aid.replaceAll("bne", ""), 0);
                if (iid > 0) {
                    // The raw template is kept if encoding throws, because the result is assigned
                    // only after all four placeholders are replaced.
                    String imageUrl = "https://share.example/view/{raid}-{aid}/{userid}/{username}.html";
                    try {
                        imageUrl = "https://share.example/view/{raid}-{aid}/{userid}/{username}.html".replace("{raid}", URLEncoder.encode(recordingHolder.recording.aid, "UTF8")).replace("{aid}", URLEncoder.encode((iid) + "", "UTF8")).replace("{userid}", URLEncoder.encode(recordingHolder.recording.ownerId, "UTF8")).replace("{username}", URLEncoder.encode(recordingHolder.recording.userName, "UTF8"));
                    } catch (Exception e) {
                    }

                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Share via");
                    intent.putExtra(Intent.EXTRA_TEXT, HtmlUtils.htmlToPlainText(imageUrl));

                    try {
                        // The image attachment is exposed through a FileProvider whose authority
                        // is the current package name plus ".fileprovider", and the read grant
                        // lets the chosen app open it.
                        Uri attachment = AppSettings.getAttachmentUri();
                        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(FrameworkApplication.getCurrentActivity(), FrameworkApplication.getCurrentActivity().getPackageName() + ".fileprovider", FileUtils.getFile(FrameworkApplication.getCurrentActivity(), attachment)));
                        intent.setType("image/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } catch (Exception e) {
                        // If the attachment cannot be resolved, no stream is added and the share
                        // goes out as text with type text/html.
                        e.printStackTrace();
                        intent.setType("text/html");
                    }
                    FrameworkApplication.startActivitySafely(Intent.createChooser(intent, ColorResolver.getString(R.string.home_share_via)));
                } else {
                    String imageUrl = "https://share.example/phrase/{raid}-{aid}/{userid}/{username}/{phrase}.html";
                    try {
                        String phraseUrl = "https://share.example/phrase/{raid}-{aid}/{userid}/{username}/{phrase}.html".replace("{raid}", URLEncoder.encode(recordingHolder.recording.aid, "UTF8")).replace("{aid}", URLEncoder.encode((iid) + "", "UTF8")).replace("{userid}", URLEncoder.encode(recordingHolder.recording.ownerId, "UTF8")).replace("{username}", URLEncoder.encode(recordingHolder.recording.userName, "UTF8"));
                        // The adapter's query is Base64 encoded URL-safe, without padding or line
                        // breaks, so it fits in a single path segment.
                        imageUrl = phraseUrl.replace("{phrase}", Base64.encodeToString(recordingHolder.adapter.query.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING));
                    } catch (Exception e) {
                    }

                    // Same send intent as the numeric branch, differing only in the link text.
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Share via");
                    intent.putExtra(Intent.EXTRA_TEXT, HtmlUtils.htmlToPlainText(imageUrl));

                    try {
                        Uri attachment = AppSettings.getAttachmentUri();
                        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(FrameworkApplication.getCurrentActivity(), FrameworkApplication.getCurrentActivity().getPackageName() + ".fileprovider", FileUtils.getFile(FrameworkApplication.getCurrentActivity(), attachment)));
                        intent.setType("image/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } catch (Exception e) {
                        e.printStackTrace();
                        intent.setType("text/html");
                    }
                    FrameworkApplication.startActivitySafely(Intent.createChooser(intent, ColorResolver.getString(R.string.home_share_via)));
                }
                break;

            case 7:
                MiniWebBrowser browser = (MiniWebBrowser) this.target;
                GameAudioManager.getInstance().playSound(2);
                browser.sideMenuShown = false;
                // The script runs only on pages whose URL contains this host; there it shows the
                // content element and hides the sidemenu element, while elsewhere only the flag is
                // cleared.
                if (browser.currentUrl.contains("world-of-bl.com")) {
                    browser.webView.evaluateJavascript("javascript:(function(){" + "window.document.getElementById('content').style.display='block';" + "window.document.getElementById('sidemenu').style.display='none';" + "})()", null);
                }
                break;

            default:
                // Any mode without its own case lands here and must come with an AdsPopup target.
                AdsPopup adsPopup = ((AdsPopup) target);
                GameAudioManager.getInstance().playSound(2);
                adsPopup.dismiss(true);
                break;
        }
    }
}
