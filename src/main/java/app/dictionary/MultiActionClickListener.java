/*
 * Runs one of eight screen actions on a click, picked by the action code, and casts the untyped
 * target to the matching type; any code outside 0 to 7 treats the target as a PopupDialog. Most
 * actions are one or two calls. Code 4 steps a tutorial pager. Code 6 plays a recording through
 * the shared WebSoundPlayer: it replays the loaded MediaPlayer when the same URL is ready, and
 * otherwise builds a new player and prepares it asynchronously.
 */
package app.dictionary;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.daimajia.androidanimations.library.YoYo;
import com.galvator.galdalia.ui.speak2me.Speak2MeActivity;
import com.galvator.libs.FrameworkApplication;

import java.io.IOException;
import java.util.HashMap;

import app.loader.CacheKeys;
import app.audio.CallbackPreparedListener;
import app.audio.GameAudioManager;
import app.audio.SilentErrorListener;
import app.audio.WebSoundPlayer;
import clipboard.ClipboardHelper;
import app.codec.ActionCallback;
import files.FileUtils;
import app.game.ui.GameResultDialog;
import app.media.RecordingCallback;
import popups.PopupDialog;
import recordings.DiscoverAdapter;
import recordings.RecordingInfo;
import app.settings2.SettingsFragment;
import tutorial.TutorialBox;
import app.ui.lists.EventAdapter;
import androidx.core.widget.ContentLoadingProgressBar;
import analytics.Analytics;
import util.StringUtils;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public MultiActionClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (this.action) {
            case 0: // DictionaryBriefPopup
                DictionaryBriefPopup popup = (DictionaryBriefPopup) this.target;
                int visibility = popup.optionsBox.getVisibility();
                // Anything other than VISIBLE (INVISIBLE or GONE) becomes VISIBLE, and VISIBLE
                // becomes GONE.
                popup.optionsBox.setVisibility(visibility != View.VISIBLE ? View.VISIBLE : View.GONE);
                break;
            case 1: // TranslationDialog
                ClipboardHelper.copyText(((TranslationDialog) target).fromTextView.getText().toString());
                break;
            case 2: // EventHolder
                EventAdapter.EventHolder holder = (EventAdapter.EventHolder) this.target;
                GameAudioManager.getInstance().playSound(2);
                // The word text is lower-cased for the event label, then a new
                // DictionaryBriefPopup opens on the current activity for the event.
                Analytics.track("lookup_in_events", holder.wordView.getText().toString().toLowerCase(), "events");
                new DictionaryBriefPopup().showEntry(FrameworkApplication.getCurrentActivity(), holder.event);
                break;
            case 3: // GameResultDialog
                ((GameResultDialog) this.target).dismissDialog(true);
                break;
            case 4: // TutorialBox
                TutorialBox box = (TutorialBox) this.target;
                int position = box.currentPage;
                TutorialBox.TutorialListener listener = box.listener;
                // Next position is currentPage + 1 when currentPage runs from 0 to size-2, 0 on
                // the last page, and -1 otherwise. With 3 items, page 1 gives 2 and page 2 gives
                // 0.
                position = -1 < position && position < box.items.size() - 1 ? position + 1
                        : box.currentPage == box.items.size() - 1 ? 0 : -1;

                // 0 means the last page was reached: web sound stops and onNext runs, but only
                // when a listener is set.
                if (position == 0 && listener != null) {
                    GameAudioManager.getInstance().stopWebSound();
                    listener.onNext();
                }
                // On an earlier page onSkip runs when a listener exists, and the pager moves
                // forward one page even without one; -1 does nothing.
                if (position > 0) {
                    if (listener != null) listener.onSkip();
                    box.pager.setCurrentItem(box.currentPage + 1);
                }
                break;
            case 5: // SettingsFragment
                SettingsFragment settings = (SettingsFragment) this.target;
                settings.binding.componentUserInfo.tvUserName.requestFocus();
                InputMethodManager imm = (InputMethodManager) settings.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Flag 1 is InputMethodManager.SHOW_IMPLICIT. Focus is requested first so the
                // keyboard attaches to the user name field.
                imm.showSoftInput(settings.binding.componentUserInfo.tvUserName, 1);
                break;
            case 6: // DiscoverViewHolder
                DiscoverAdapter.DiscoverViewHolder recordingHolder = (DiscoverAdapter.DiscoverViewHolder) this.target;
                ContentLoadingProgressBar icon = recordingHolder.binding.loading;
                // The loading spinner appears before playback; nothing in this method hides it
                // again.
                icon.show();
                WebSoundPlayer player = WebSoundPlayer.getInstance();
                RecordingInfo info = recordingHolder.recording;
                String sound = StringUtils.finish(new StringBuilder().append(CacheKeys.ApiConfig.discoverUrl).append(info.aid).append("/"), info.ownerId, ".m4a");
                ActionCallback callback = new RecordingCallback(3, recordingHolder);
                String.format("SoundPlayer::playRawUrl url = [%s] ", sound);
                // A local file path, one not starting with http that exists as a file, is cut to
                // its last path segment before it is compared and loaded.
                if (!sound.startsWith("http") && FileUtils.isFile(sound)) {
                    sound = Uri.parse(sound).getLastPathSegment();
                }
                // replay the already loaded recording, otherwise load it into a fresh player
                MediaPlayer current;
                // Reuse needs a matching URL, an existing player and getDuration() above 0. After
                // start(), control falls through to callback.onComplete() at once.
                if (player.currentUrl.equals(sound) && (current = player.mediaPlayer) != null && current.getDuration() > 0) {
                    player.mediaPlayer.start();
                    if (callback == null) {
                        return;
                    }
                } else {
                    try {
                        // currentUrl is set before loading, so a later click on the same recording
                        // takes the reuse branch once the clip has a duration.
                        player.currentUrl = sound;
                        Uri uri = player.buildUri(sound);
                        // The old player is reset and released before a new one replaces it.
                        player.mediaPlayer.reset();
                        player.mediaPlayer.release();
                        (player.mediaPlayer = new MediaPlayer()).setAudioStreamType(AudioManager.STREAM_MUSIC);
                        player.mediaPlayer.setLooping(false);
                        player.mediaPlayer.setOnErrorListener(new SilentErrorListener());
                        // Remote URLs are opened through the static WebSoundPlayer.context with a
                        // Connection: close header; anything else goes to setDataSource as a path.
                        if (sound.matches("https?://.*")) {
                            HashMap<String, String> headers = new HashMap<>();
                            headers.put("Connection", "close");
                            player.mediaPlayer.setDataSource(WebSoundPlayer.context, uri, headers);
                        } else {
                            player.mediaPlayer.setDataSource(sound);
                        }
                        // Preparation is asynchronous. The callback runs from the prepared
                        // listener, so this path returns without reaching callback.onComplete() below.
                        player.mediaPlayer.prepareAsync();
                        player.mediaPlayer.setOnPreparedListener(new CallbackPreparedListener(callback));
                        return;
                    } catch (IOException ioException) {
                        String.format("SoundPlayer::playRawUrl return false, by error [%s] ", ioException.getMessage());
                        ioException.printStackTrace();
                        if (callback == null) {
                            return;
                        }
                    }
                }
                callback.onComplete();
                break;
            case 7: // Speak2MeActivity
                Speak2MeActivity activity = (Speak2MeActivity) this.target;
                // Same overlay close as code 6 in ActionClickListener3: errors from stopping the
                // animation are printed and the overlay is hidden anyway.
                try {
                    YoYo.YoYoString animation = activity.animation;
                    if (animation != null) animation.stop();
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }

                activity.overlay.setVisibility(View.GONE);
                break;
            default: // PopupDialog
                PopupDialog dialog = (PopupDialog) this.target;
                // Plays sound 4 and dismisses with false, with no online check.
                GameAudioManager.getInstance().playSound(4);
                dialog.dismiss(false);
                break;
        }
    }
}
