/*
 * Drives the speech popup's views through one recognition session. onListeningStarted clears the
 * result, its background and any confetti, then starts the listening animation; onPartialResults
 * shows interim text; onResult checks the final text against owner.target, reacts with a win or
 * miss effect and re-enables the controls. Each handler updates the popup first and then passes
 * the same event to owner.callback when one is set, so the screen reacts after the popup has
 * changed. All three write to owner.binding views, so they must run on Android's main thread.
 */
package app.dictionary;

import android.view.View;

import com.galvator.galdalia.R;

import java.util.ArrayList;

import nl.dionsegijn.konfetti.KonfettiView;

import app.audio.GameAudioManager;
import app.util.misc.MiscUtils;
import confetti.ConfettiBuilder;
import nl.dionsegijn.konfetti.models.ConfettiConfig;
import nl.dionsegijn.konfetti.models.Size;
import nl.dionsegijn.konfetti.models.Shape;
import helpers.AnalyticsTracker;

// Updates the speech popup with recognition results and forwards them to its callback.
public final class SpeechResultListener extends AnalyticsTracker.BaseRecognitionListener {
	public final SpeechPopup owner;

	public SpeechResultListener(SpeechPopup owner) {
		this.owner = owner;
	}

	@Override
	public final void onPartialResults(ArrayList<String> partialResults) {
		// Build partial result text
		StringBuilder partialText = new StringBuilder();
		for (String s : partialResults) {
			partialText.append(s).append(" ");
		}
		// Fragments are joined with spaces, trimmed and lower-cased, so ["Hello", "World"] shows
		// as "hello world". The callback still receives the raw list.
		String displayText = partialText.toString().trim().toLowerCase();

		// Show partial results in UI
		owner.binding.tvSpeechResult.setText(displayText);

		// Forward to the callback if set
		AnalyticsTracker.BaseRecognitionListener callback = owner.callback;
		if (callback != null) {
			callback.onPartialResults(partialResults);
		}
	}

	@Override
	public final void onResult(String text) {
		// The check is an exact string match after trim and lower-casing: " Cat " becomes "cat"
		// and matches a target of "cat", but "cats" does not. The target itself is not normalized
		// here.
		text = text.trim().toLowerCase();
		owner.binding.tvSpeechResult.setText(text);
		owner.binding.speechView.setVisibility(View.GONE);
		events.AnalyticsTracker.onUserAction();

		if (owner.target.equals(text)) {
			owner.binding.tvSpeechResult.setBackgroundResource(R.color.green_trans);
			MiscUtils.startConfettiBurst(owner.binding.viewKonfetti);

			// Play success sound
			GameAudioManager.getInstance().playSound(9);

		} else {
			// On a miss the background is white when nothing was recognized and red otherwise, so
			// an empty result is not marked as wrong.
			owner.binding.tvSpeechResult.setBackgroundResource(text.isEmpty()
				       ? R.color.white
				       : R.color.red_trans);

			KonfettiView konfettiView = owner.binding.viewKonfetti;
			// The miss burst runs only when the binding has a confetti view.
			if (konfettiView != null) {
				konfettiView.setVisibility(View.VISIBLE);

				ConfettiBuilder konfettiBuilder = new ConfettiBuilder(konfettiView);

				konfettiBuilder.colors = new int[] {
					0xFFCCCCCC,
					0xFF444444,
					0xFF000000,
					0xFF0000FF
				};

				konfettiBuilder.setDirection(180.0);
				konfettiBuilder.setSpeed(1.0f, 10.0f);

				ConfettiConfig config = konfettiBuilder.config;
				config.setFadeOut(true);
				config.setTimeToLive(5000L);

				konfettiBuilder.addShapes(Shape.RECT, Shape.CIRCLE);
				konfettiBuilder.addSizes(new Size(10, 10.0f));
				Float maxX = konfettiView.getWidth() + 50.0F;
				Float maxY = -50.0F;
				ConfettiBuilder.Location location = konfettiBuilder.location;
				location.minX = -50.0F;
				location.maxX = maxX;
				location.minY = -50.0F;
				location.maxY = maxY;
				konfettiBuilder.start();
			}

			// Play failure sound
			GameAudioManager.getInstance().playSound(7);
		}

		// Stop the listening animation
		owner.binding.lottieAnimationView.cancelAnimation();
		// Resetting to frame 0 after cancelling leaves the listening animation at its start
		// instead of frozen partway through.
		owner.binding.lottieAnimationView.setFrame(0);

		// show/hide start recognition icon
		owner.binding.tvSpeechCheck.setVisibility(text.isEmpty()
			              ? View.VISIBLE
			              : View.INVISIBLE);

		// enable views
		owner.binding.record.setEnabled(true);
		owner.binding.tvSpeechBack.setEnabled(true);

		// Forward to the callback if set
		AnalyticsTracker.BaseRecognitionListener callback = owner.callback;
		if (callback != null) {
			// The callback gets the normalized text, not the raw recognizer string.
			callback.onResult(text);
		}
	}

	@Override
	public final void onListeningStarted() {
		owner.binding.speechView.setVisibility(View.VISIBLE);
		// Clear any active confettis
		MiscUtils.clearConfetti(owner.binding.viewKonfetti);

		// Play the listening animation
		owner.binding.lottieAnimationView.playAnimation();

		// Clear the text
		owner.binding.tvSpeechResult.setBackgroundResource(R.color.white);
		owner.binding.tvSpeechResult.setText("");

		// Hide Start recognition icon
		owner.binding.tvSpeechCheck.setVisibility(View.INVISIBLE);

		// Forward to the callback if set
		AnalyticsTracker.BaseRecognitionListener callback = owner.callback;
		if (callback != null) {
			callback.onListeningStarted();
		}
	}
}
