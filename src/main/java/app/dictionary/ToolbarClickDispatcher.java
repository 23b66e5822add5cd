/*
 * Routes a click to one of five actions chosen by kind, and casts target to the type each action
 * expects. Kind 0 applies the saved language to the speech popup, 1 stops the matching game's
 * hint, 2 copies a TextView's text, 3 sends back to Speak2MeActivity, and any other value toggles
 * the promo dialog's video player. The video branch keeps its state in dialog.request, a
 * PlayerHolder created on the first play and reused after that. Its playWhenReady, currentWindow
 * and playbackPosition fields are read on every play to choose autoplay and the seek position.
 */
package app.dictionary;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.main.games.matching.GameMatching;
import com.galvator.galdalia.ui.speak2me.Speak2MeActivity;
import com.galvator.libs.FrameworkApplication;

import app.binding.CardBinding;
import app.player.FullscreenClickListener;
import app.player.PlayerEventListener;
import app.player.PlayerHolder;
import app.promo.AppPromoDialog;
import analytics.Analytics;
import helpers.AnalyticsTracker;
import clipboard.ClipboardHelper;
import app.profile2.AppSettings;
import speech.LocaleUtils;

import java.util.ArrayList;

// Click listener shared by several screens; kind selects which action runs.
public final class ToolbarClickDispatcher implements View.OnClickListener {

	public final int kind;
	public final Object target;

	public ToolbarClickDispatcher(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onClick(View v) {
		switch (kind) {
		case 0: {
			SpeechPopup popup = (SpeechPopup) target;
			// The popup's language comes from AppSettings. The label shows the preferred locale's
			// language named in that same locale, padded by the format: a German locale gives "
			// Deutsch ".
			popup.language = AppSettings.getLanguage();
			CardBinding cb = popup.binding;
			cb.tvSpeechLang.setText(String.format(" %s ", LocaleUtils.getPreferredLocale()
					.getDisplayLanguage(LocaleUtils.getPreferredLocale())));
			String language = popup.language;
			AppSettings.getLanguage();
			// The popup's language is passed to AnalyticsTracker, and the panel is hidden at once
			// rather than through the fade used elsewhere.
			AnalyticsTracker.setLanguage(language);
			cb.boxSpeechLangSwitch.setVisibility(View.GONE);
			break;
		}
		case 1: {
			GameMatching game = (GameMatching) target;
			// A failure while stopping the hint animation is only printed, so the hint view is
			// still hidden.
			try {
				if (game.hintAnimation != null) game.hintAnimation.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
			game.hintView.setVisibility(View.GONE);
			break;
		}
		case 2: {
			TextView title = (TextView) target;
			ClipboardHelper.copy(title.getText().toString());
			break;
		}
		case 3: {
			Speak2MeActivity activity = (Speak2MeActivity) target;
			activity.onBackPressed();
			break;
		}
		default: {
			AppPromoDialog dialog = (AppPromoDialog) target;
			StyledPlayerView playerView = dialog.binding.playerView;
			int visibility = View.GONE;
			// visibility starts as GONE and becomes VISIBLE only at the end of the play path. A
			// click on a visible player therefore releases the holder and hides the view, and any
			// other click builds and shows a player.
			if (playerView.getVisibility() == View.VISIBLE) {
				// Player visible: stop playback, then hide it.
				if (dialog.request != null) {
					dialog.request.release();
				}
			} else {
				// Player hidden: log the event, then set up and start playback.
				Bundle params = new Bundle();
				params.putString("source", "any");
				params.putString("action", "watch_video_iha");
				params.putString("data", "");
				FirebaseAnalytics firebaseAnalytics = Analytics.firebaseAnalytics;
				// Logging is skipped when Analytics has no Firebase instance.
				if (firebaseAnalytics != null) {
					firebaseAnalytics.logEvent("watch_video_iha", params);
				}
				String src = dialog.videoUrl;
				// The holder gets the view and the parsed URI only once; later plays reuse it,
				// including its stored URI.
				if (dialog.request == null) {
					PlayerHolder holder = new PlayerHolder();
					holder.playerView = playerView;
					holder.uri = Uri.parse(src);
					dialog.request = holder;
				}
				PlayerHolder holder = dialog.request;
				Context context = FrameworkApplication.getContext();
				Activity activity = FrameworkApplication.getCurrentActivity();

				// Track selector with the video size limited (to SD)
				DefaultTrackSelector trackSelector = new DefaultTrackSelector(context);
				trackSelector.setParameters(trackSelector.buildUponParameters().setMaxVideoSizeSd());
				// A new ExoPlayer is built on every play and replaces holder.player.
				holder.player = new ExoPlayer.Builder(context).setTrackSelector(trackSelector).build();

				// The playlist is the single video
				holder.player.setMediaItem(new MediaItem.Builder().setUri(holder.uri).setMimeType("video").build());

				holder.player.setPlayWhenReady(holder.playWhenReady);
				// Playback seeks to the holder's stored window and position, and starts or stays
				// paused according to playWhenReady.
				holder.player.seekTo(holder.currentWindow, holder.playbackPosition);
				holder.player.addListener(new PlayerEventListener(holder));
				holder.playerView.setPlayer(holder.player);
				// The fullscreen handler is attached only when the player layout contains
				// exo_fullscreen.
				ImageView fullscreenButton = (ImageView) holder.playerView.findViewById(R.id.exo_fullscreen);
				if (fullscreenButton != null) {
					fullscreenButton.setOnClickListener(new FullscreenClickListener(holder, fullscreenButton, activity));
				}
				// prepare loads the media item set above and must come before play for playback to
				// begin.
				holder.player.prepare();
				holder.player.play();
				visibility = View.VISIBLE;
			}
			playerView.setVisibility(visibility);
			break;
		}
		}
	}
}
