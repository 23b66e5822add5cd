/*
 * Routes a click to one of four actions chosen by kind, and casts target to the type that action
 * expects. Kind 0 toggles the speech popup's language panel with a fade, 1 handles the home
 * screen's word-of-the-day card, 2 handles the rule-details feedback button, and any other value
 * copies Speak2MeActivity's last spoken text. The two constructor arguments must be chosen
 * together, because a mismatched kind and target throws ClassCastException when the view is
 * clicked.
 */
package app.dictionary;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.home.HomeFragment;
import com.galvator.galdalia.ui.main.rules.RuleDetailsActivity;
import com.galvator.galdalia.ui.speak2me.Speak2MeActivity;
import com.galvator.libs.FrameworkApplication;

import app.audio.GameAudioManager;
import app.binding.CardBinding;
import app.rules.details.RuleDetailsFragment;
import analytics.Analytics;
import clipboard.ClipboardHelper;
import network.NetworkUtils;

import popups.PopupDialog;
import colors.ColorResolver;
import ui.home.RuleClickHandler;

// Click listener shared by several screens; kind selects which action runs.
public final class HomeClickDispatcher implements View.OnClickListener {

	public final int kind;
	public final Object target;

	public HomeClickDispatcher(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onClick(View v) {
		switch (kind) {
		case 0: {
			SpeechPopup popup = (SpeechPopup) target;
			CardBinding cb = popup.binding;
			// Toggle the language panel
			if (cb.boxSpeechLangSwitch.getVisibility() == View.VISIBLE) {
				// Fading out only starts the animation; HideAfterAnimationCallback sets GONE after
				// the 500 ms fade finishes.
				YoYo.with(Techniques.FadeOut).duration(500).onEnd(
								new HideAfterAnimationCallback(popup))
						.playOn(cb.boxSpeechLangSwitch);
			} else {
				YoYo.with(Techniques.FadeIn).duration(500).playOn(cb.boxSpeechLangSwitch);
				// Visibility is set to VISIBLE alongside the fade-in, because the fade-out path
				// leaves the panel GONE and it would otherwise animate unseen.
				cb.boxSpeechLangSwitch.setVisibility(View.VISIBLE);
			}
			break;
		}
		case 1: {
			HomeFragment fragment = (HomeFragment) target;
			fragment.binding.content.root.setBackgroundResource(R.color.transparent);
			GameAudioManager.getInstance().playSound(2);

			String buttonText = fragment.binding.content.tvWord.getText().toString();
			// When the word text shows either retry string, the tap reloads the word of the day
			// instead of opening rules.
			boolean isRetry = buttonText.equals(fragment.getString(R.string.symbol_retry)) ||
				buttonText.equals(fragment.getString(R.string.home_retrying));

			if (isRetry) {
				fragment.loadWordOfTheDay();
			} else if (fragment.currentWord != null && fragment.currentWord.spelling.matches("[a-zA-Z]+")) {
				// A word with comma-separated forms shows a popup offering its first and second
				// forms, with RuleClickHandler handling the choice.
				if (fragment.currentWord.hasCommaSeparatedForms()) {
					new PopupDialog().show(FrameworkApplication.getCurrentActivity(),
						fragment.getString(R.string.multiple_letters),
						fragment.getString(R.string.multiple_letters_des),
						fragment.currentWord.getFirstWordForm(),
						fragment.currentWord.getSecondWordForm(), new RuleClickHandler(fragment), true);
				} else {
					// Open the rule details for the word
					FrameworkApplication.startActivityWithArgs(
						RuleDetailsActivity.class,
						fragment.currentWord.spelling);

					String screen = "wotd";
					String event = "access_rules";
					// The logged value joins the normalized key and the spelling with " - ".
					String value = fragment.currentWord.getNormalizedKey() + " - " + fragment.currentWord.spelling;
					Analytics.logEvent(event, value, screen);
				}
			}
			break;
		}
		case 2: {
			RuleDetailsFragment fragment = (RuleDetailsFragment) target;
			// Open feedback for suggest silent

			GameAudioManager.getInstance().playSound(2);

			// Check if device is online
			if (NetworkUtils.isOnline()) {
				new FeedbackDialog().show(FrameworkApplication.getCurrentActivity(), "");
			} else {
				Analytics.logEvent("suggest_silent",
					"",
					"rule_details");

				new PopupDialog().showInfo(FrameworkApplication.getCurrentActivity(),
					ColorResolver.getString(R.string.offline_mode),
					ColorResolver.getString(R.string.internet_error), null);
			}
			break;
		}
		default: {
			// Any kind other than 0, 1 or 2 lands here.
			Speak2MeActivity activity = (Speak2MeActivity) target;
			ClipboardHelper.copy(activity.lastSpoken);
			break;
		}
		}
	}
}
