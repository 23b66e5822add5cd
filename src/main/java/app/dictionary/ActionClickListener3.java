/*
 * Runs one of nine screen actions on a click, picked by the integer action code given at
 * construction, and casts the untyped target to the type that code expects. Codes 0 to 8 each
 * serve one screen object, and any other code treats the target as a PopupDialog. The actions
 * store a dictionary setting, copy text, start speech practice, show an interstitial before
 * closing a game result, send a like request, close an overlay, close a screen or load a browser
 * URL.
 */
package app.dictionary;

import android.os.Bundle;
import android.view.View;

import com.daimajia.androidanimations.library.YoYo;
import com.galvator.galdalia.ui.main.common.CommonScrollingActivity;
import com.galvator.galdalia.ui.speak2me.Speak2MeActivity;
import com.galvator.galdalia.ui.vellavik.SpeedyActivity;
import com.galvator.libs.network.MiniWebBrowser;

import app.ads2.AdsManager;
import launcher.SpeechLauncher;
import app.loader.CacheKeys;
import app.audio.GameAudioManager;
import clipboard.ClipboardHelper;
import flags.AppFlags;
import app.game.ui.GameResultDialog;
import network.NetworkUtils;
import popups.PopupDialog;
import app.profile2.AppSettings;
import recordings.DiscoverAdapter;
import recordings.LikeCallback;
import recordings.RecordingInfo;
import config.ConfigStore;
import app.sync.FlowRequestSender;
import app.ui.lists.ParagraphAdapter;
import analytics.Analytics;

/**
 * The action code and the target type must match: a wrong pairing fails with ClassCastException
 * when the view is clicked, not when the listener is built.
 */
public final class ActionClickListener3 implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ActionClickListener3(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (this.action) {
            case 0: // DictionaryBriefPopup
                DictionaryBriefPopup popup = (DictionaryBriefPopup) this.target;
                popup.miniCheckBox.setChecked(popup.miniCheckBox.isChecked());
                // Stores the checkbox state under key "bh". The analytics label then comes from
                // AppSettings.isMiniDictionaryEnabled() after that write, not from the checkbox
                // itself.
                ConfigStore.putBoolean(popup.miniCheckBox.isChecked(), "bh");
                Analytics.track("use_mini_dictionary", "" + AppSettings.isMiniDictionaryEnabled(), "dictionary");
                break;
            case 1: // TranslationDialog
                ClipboardHelper.copyText(((TranslationDialog) this.target).fromTextView.getText().toString());
                break;
            case 2: // ParagraphHolder
                ParagraphAdapter.ParagraphHolder holder = (ParagraphAdapter.ParagraphHolder) this.target;
                // Title and body are copied as one text with a newline between them, e.g. title
                // "Intro" and body "Hi" give "Intro\nHi".
                ClipboardHelper.copyText(holder.paragraph.title + "\n" + holder.paragraph.body);
                break;
            case 3: // CommonScrollingActivity
                CommonScrollingActivity activity = (CommonScrollingActivity) this.target;
                // Same launch as code 3 in the other listeners but with mode 1; the games panel is
                // hidden after the launch call.
                SpeechLauncher.start(1, activity.words);
                activity.hideGames();
                break;
            case 4: // GameResultDialog
                GameResultDialog dialog = (GameResultDialog) this.target;
                // An interstitial is shown only when AppFlags.adsEnabled, the stored "bz" flag
                // (default true) and dialog.showHint all hold.
                if (AppFlags.adsEnabled && ConfigStore.getBoolean("bz", true) && dialog.showHint)
                    AdsManager.showInterstitial(dialog.activity);

                // Cleared before dismissing, so a later click through this path sees false and
                // shows no interstitial unless something sets the flag again.
                dialog.showHint = false;
                dialog.dismissDialog(false);
                break;
            case 5: // DiscoverViewHolder
                DiscoverAdapter.DiscoverViewHolder holder_1 = (DiscoverAdapter.DiscoverViewHolder) this.target;
                // A like is sent only when more than 3000 ms have passed since
                // holder.lastLikedTime, e.g. a last like at t=10000 and a click at t=12500 gives
                // 2500, so the click is ignored. This method only reads lastLikedTime.
                if (System.currentTimeMillis() - holder_1.lastLikedTime > 3000L) {
                    RecordingInfo info = holder_1.recording;
                    long rid = info.rid;
                    String aid = info.aid;
                    String ownerId = info.ownerId;
                    LikeCallback callback = new LikeCallback(holder_1);
                    // The request starts with the "tag" and "a" pairs, then adds the recording ids
                    // and the current user id, all as strings; rid is converted from long.
                    Bundle args = androidx.activity.StringPairBundle.of("tag", "likeRecording", "a", "like");
                    args.putString("rid", String.valueOf(rid));
                    args.putString("aid", aid);
                    args.putString("ownerId", ownerId);
                    args.putString("userid", AppSettings.getUserId());
                    // Goes to the recordings URL from CacheKeys.ApiConfig with mode 2, and the
                    // LikeCallback built around the holder is passed along with it.
                    FlowRequestSender.sendUpdateData(CacheKeys.ApiConfig.recordingsUrl, args, 2, callback);
                }
                break;
            case 6: // Speak2MeActivity
                Speak2MeActivity speak2MeActivity = (Speak2MeActivity) this.target;
                // Stopping the animation is wrapped so that any exception is only printed and the
                // overlay is still hidden afterwards.
                try {
                    YoYo.YoYoString animation = speak2MeActivity.animation;
                    if (animation != null) animation.stop();
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
                speak2MeActivity.overlay.setVisibility(View.GONE);
                break;
            case 7: // SpeedyActivity
                SpeedyActivity speedyActivity = (SpeedyActivity) this.target;
                speedyActivity.close();
                break;
            case 8: // MiniWebBrowser
                MiniWebBrowser browser = (MiniWebBrowser) this.target;
                browser.loadEnteredUrl();
                break;
            default: // PopupDialog
                PopupDialog dialog_1 = (PopupDialog) this.target;
                GameAudioManager.getInstance().playSound(2);
                // The sound plays on every click, but the dialog is dismissed (with true) only
                // while NetworkUtils reports online; offline clicks leave it open.
                if (NetworkUtils.isOnline()) dialog_1.dismiss(true);
                break;
        }
    }
}
