package app.dictionary;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.gms.internal.measurement.h2_2;
import com.google.android.gms.internal.measurement.v1_2;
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
import player.renderer.FixedTrackSelectorSupplier;
import player.renderer.InternalPlayback;
import player.renderer.InvalidSeekException;
import player.renderer.MediaEntry;
import player.renderer.PlaybackEngine;
import player.renderer.PlaybackEngineBuilder;
import player.renderer.PlaybackState;
import player.renderer.PlayerBase;
import player.renderer.QueueTimeline;
import player.renderer.SourceList;
import player.source.MaskingSource;
import player.source.PlayableSource;
import player.source.SourceOrder;
import player.tracks.VideoTrackSelector;
import com.google.android.exoplayer2.util.Assertions;
import player.util.TimeUtil;
import app.profile2.AppSettings;
import speech.LocaleUtils;

import java.util.ArrayList;

// Click listener shared by several screens; kind selects which action runs.
public final class ToolbarClickDispatcher implements View.OnClickListener {

	/**
	 * Selects the branch in onClick: 0 to 3 are fixed, any other value runs the promo-video
	 * branch. target must be the type that branch casts to, or onClick throws ClassCastException.
	 */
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
			popup.language = AppSettings.getLanguage();
			CardBinding cb = popup.binding;
			cb.tvSpeechLang.setText(String.format(" %s ", LocaleUtils.getPreferredLocale()
					.getDisplayLanguage(LocaleUtils.getPreferredLocale())));
			String language = popup.language;
			AppSettings.getLanguage();
			AnalyticsTracker.setLanguage(language);
			cb.boxSpeechLangSwitch.setVisibility(View.GONE);
			break;
		}
		case 1: {
			GameMatching game = (GameMatching) target;
			try {
				// Only stopping the animation is guarded, so the suggestion view is still hidden
				// if stop throws.
				if (game.suggestionAnimation != null) game.suggestionAnimation.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
			game.suggestionView.setVisibility(View.GONE);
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
			// Stays GONE unless the whole playback setup below completes. If a step throws,
			// setVisibility is never reached and the view keeps its old visibility.
			int visibility = View.GONE;
			if (playerView.getVisibility() == View.VISIBLE) {
				// Player visible: stop playback, then hide it.
				if (dialog.request != null) {
					dialog.request.stop();
				}
			} else {
				// Player hidden: log the event, then set up and start playback.
				Bundle params = new Bundle();
				params.putString("source", "any");
				params.putString("action", "watch_video_iha");
				params.putString("data", "");
				FirebaseAnalytics firebaseAnalytics = Analytics.firebaseAnalytics;
				// The event is dropped when Analytics.firebaseAnalytics has not been set.
				if (firebaseAnalytics != null) {
					h2_2 measurement = firebaseAnalytics.a;
					measurement.b(new v1_2(measurement, null, "watch_video_iha", params, false));
				}
				String src = dialog.videoUrl;
				// The holder is created once per dialog and reused on every toggle. Its uri comes
				// from videoUrl only at creation, so a later change to videoUrl has no effect.
				if (dialog.request == null) {
					PlayerHolder holder = new PlayerHolder();
					holder.playerView = playerView;
					holder.uri = Uri.parse(src);
					dialog.request = holder;
				}
				PlayerHolder holder = dialog.request;
				Context context = FrameworkApplication.getContext();
				Activity activity = FrameworkApplication.getCurrentActivity();

				// Track selector with limited video size
				VideoTrackSelector trackSelector = new VideoTrackSelector(context);
				VideoTrackSelector.Parameters currentParameters;
				// Reads the current parameters under the selector's lock, then derives new ones
				// from them with the video size limited.
				synchronized (trackSelector.lock) {
					currentParameters = trackSelector.parameters;
				}
				VideoTrackSelector.Parameters.Builder parametersBuilder =
						new VideoTrackSelector.Parameters.Builder(currentParameters);
				parametersBuilder.limitVideoSize();
				trackSelector.setParameters(new VideoTrackSelector.Parameters(parametersBuilder));

				PlaybackEngineBuilder engineBuilder = new PlaybackEngineBuilder(context);
				// The builder must not already be built. Setting built afterwards makes any
				// further use of it fail the same check.
				Assertions.checkState(!engineBuilder.built);
				engineBuilder.trackSelectorSupplier = new FixedTrackSelectorSupplier(trackSelector);
				Assertions.checkState(!engineBuilder.built);
				engineBuilder.built = true;
				holder.player = new PlaybackEngine(engineBuilder);

				MediaEntry.Builder entryBuilder = new MediaEntry.Builder();
				entryBuilder.uri = holder.uri;
				entryBuilder.mimeType = "video";
				MediaEntry entry = entryBuilder.build();

				// Replace the playlist with the single entry
				PlaybackEngine engine = holder.player;
				com.google.common.collect.ImmutableList entries = com.google.common.collect.ImmutableList.of(entry);
				engine.verifyThread();
				ArrayList sources = new ArrayList<>();
				for (int index = 0; index < entries.x; index++) {
					MediaEntry item = (MediaEntry) entries.get(index);
					sources.add(engine.sourceFactory.createSource(item));
				}
				engine.verifyThread();
				engine.getCurrentIndexInternal();
				engine.getCurrentPosition();
				// Counted before the playlist is replaced and the update is sent.
				engine.pendingOperations++;
				ArrayList snapshots = engine.sourceSnapshots;
				if (!snapshots.isEmpty()) {
					int size = snapshots.size();
					// Removes from the end so the remaining indices stay valid. sourceOrder then
					// drops the same count, keeping both in step.
					for (int index = size - 1; index >= 0; index--) {
						engine.sourceSnapshots.remove(index);
					}
					engine.sourceOrder = engine.sourceOrder.withFirstRemoved(size);
				}
				ArrayList holders = new ArrayList<>();
				for (int index = 0; index < sources.size(); index++) {
					PlayableSource source = (PlayableSource) sources.get(index);
					boolean lazyPreparation = engine.lazyPreparation;
					SourceList.SourceHolder sourceHolder = new SourceList.SourceHolder(source, lazyPreparation);
					holders.add(sourceHolder);
					Object uid = sourceHolder.uid;
					MaskingSource.MaskingTimeline sourceTimeline = sourceHolder.source.timeline;
					// Snapshot i matches holder i, so the timeline and the update list agree.
					snapshots.add(index, new PlaybackEngine.SourceSnapshot(sourceTimeline, uid));
				}
				engine.sourceOrder = engine.sourceOrder.withFirstInserted(holders.size());
				QueueTimeline timeline = new QueueTimeline(engine.sourceSnapshots, engine.sourceOrder);
				if (!timeline.isEmpty() && -1 >= timeline.windowCount) {
					throw new InvalidSeekException();
				}
				int startIndex = timeline.getFirstIndex(engine.shuffleEnabled);
				PlaybackState maskedState = engine.maskTimelineAndPosition(engine.playbackState, timeline,
						engine.getPeriodPosition(timeline, startIndex, -9223372036854775807L));
				int state = maskedState.state;
				// With a start window and a masked state other than 1, the state becomes 2 when
				// the index is inside the timeline, otherwise 4.
				if (startIndex != -1 && state != 1) {
					if (!timeline.isEmpty() && startIndex < timeline.windowCount) {
						state = 2;
					} else {
						state = 4;
					}
				}
				PlaybackState newState = maskedState.withState(state);
				long startPositionUs = TimeUtil.msToUs(-9223372036854775807L);
				SourceOrder order = engine.sourceOrder;
				InternalPlayback internal = engine.internal;
				InternalPlayback.SourceListUpdate update =
						new InternalPlayback.SourceListUpdate(holders, order, startIndex, startPositionUs);
				// The source list goes to the internal playback before the public state is
				// updated.
				internal.handler.createMessage(17, update).send();
				// The discontinuity flag is set only when the period uid changed and the previous
				// timeline was not empty.
				engine.updatePlaybackState(newState, 0, 1, false,
						!engine.playbackState.periodId.periodUid.equals(newState.periodId.periodUid)
								&& !engine.playbackState.timeline.isEmpty(),
						4, engine.getPositionUs(newState), -1, false);

				// Applied after the playlist is set, so the stored window and position refer to
				// the new single entry.
				holder.player.setPlayWhenReady(holder.playWhenReady);
				holder.player.seekTo(holder.currentWindow, holder.playbackPosition, false);
				PlaybackEngine player = holder.player;
				PlayerEventListener listener = new PlayerEventListener(holder);
				player.listeners.add(listener);
				holder.playerView.setPlayer(holder.player);
				// The layout may lack the fullscreen button. The listener is attached only when it
				// is found.
				ImageView fullscreenButton = (ImageView) holder.playerView.findViewById(R.id.exo_fullscreen);
				if (fullscreenButton != null) {
					fullscreenButton.setOnClickListener(new FullscreenClickListener(holder, fullscreenButton, activity));
				}
				holder.player.prepare();
				PlayerBase basePlayer = holder.player;
				if (basePlayer != null) {
					basePlayer.startPlayback();
				}
				visibility = View.VISIBLE;
			}
			playerView.setVisibility(visibility);
			break;
		}
		}
	}
}
