/*
 * Serves the hint button in SayIt: it makes sure a hint is available, posts the hint for the
 * current round to the chat, then advances the round and the streak. The value read with
 * ConfigStore.getInt(-10, "az") acts as the remaining hint count. Spending a hint writes that
 * value back minus one through AppSettings.setHintCount and refreshes the display. Rounds 1 to 4
 * give, in turn, a first-letter mask, that mask with another letter shown, a sounds-like prompt
 * and a meaning prompt.
 */
package app.sayit.listeners;

import android.view.View;

import com.google.android.gms.internal.ads.SayItQuestion;
import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.main.games.sayit.SayIt;

import ads.popup.AdsPopup;
import app.profile2.AppSettings;
import app.words.WordEntry;
import app.audio.GameAudioManager;
import analytics.Analytics;
import common.ButtonSound;
import config.ConfigStore;
import flags.AppFlags;
import popups.PopupDialog;
import text.StringBuilderUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HintClickListener implements View.OnClickListener {
    public final SayIt sayIt;

    public HintClickListener(SayIt sayItInstance) {
        sayIt = sayItInstance;
    }

    @Override
    public final void onClick(View v) {
        sayIt.musicManager.playSound(5);

        // Play button sound
        ButtonSound.play();

        // * Check count hint
        if (ConfigStore.getInt(-10, "az") == 0) {

            boolean showGoogleAds = AppFlags.adsEnabled;

            // Clear temp hint
            sayIt.spaceIndices.clear();

            if (showGoogleAds) {


                sayIt.toggleChatBoard(true);
                sayIt.musicManager.playSound(2);

                {
                    AdsPopup.getInstance().show(sayIt, "No more hints", sayIt.getString(R.string.ads_after_no_hint_notification), new RewardAdCallback(sayIt));
                }

                return;
            } else {


                int addHint = ConfigStore.getInt(5, "ay");
                AppSettings.setHintCount(addHint);

            }
        }
        // * Reset the whole hint count if answer was wrong
        if (sayIt.streak == 0) {
            sayIt.spaceIndices.clear();
            sayIt.currentRound = 1;
        }

        SayItQuestion questionHolder = sayIt.questionHolder;

        // * Set hint text
        // there are 4 round of hint
        // <-- First hint:
        if (sayIt.currentRound == 1) {

            String hintText = questionHolder.firstLetterHint();
            HintMessage hintMsg = new HintMessage("", 2);
            hintMsg.text = sayIt.getString(R.string.hint_is) + hintText;
            sayIt.addChatMessage(hintMsg);

            // Update mask
            sayIt.maskedAnswer = hintText;
            sayIt.updateMask(questionHolder.word(), hintText);

            // Spend one hint and refresh the hint count
            int newHintCount = ConfigStore.getInt(-10, "az") - 1;
            AppSettings.setHintCount(newHintCount);
            sayIt.refreshHints();
        }
        // <# Hint 2: reveal up to two more letters
        else if (sayIt.currentRound == 2) {
            // Worked case: answer APPLE with a first-letter hint of A**** gives hintText A. The
            // single-character class [^A] first matches P, so hintText becomes AP, and the
            // replaceAll masks the rest to APP**. Every occurrence of a revealed letter is shown,
            // not only the first.
            String rightAnswer = ((WordEntry) questionHolder.entry).getNormalizedKey().toUpperCase();
            String hintText = questionHolder.firstLetterHint().replace("*", "");

            Pattern pattern = Pattern.compile(String.format("[^%s]", hintText), Pattern.CASE_INSENSITIVE);
            Matcher match = pattern.matcher(rightAnswer);

            if (match.find()) {
                String letters = match.group();
                if (letters.length() > 0)
                    hintText = StringBuilderUtils.builderOf(hintText).append(letters.charAt(0)).append("").toString();
                if (letters.length() > 1)
                    hintText = StringBuilderUtils.builderOf(hintText).append(letters.charAt(1)).append("").toString();
            }

            hintText = String.format("%s", rightAnswer.replaceAll(String.format("(?i)[^%s]", hintText), "*"));

            HintMessage hintMsg = new HintMessage("Do you want a hint?", 3);
            hintMsg.text = sayIt.getString(R.string.hint_is) + hintText;
            sayIt.addChatMessage(hintMsg);

            // Update mask
            sayIt.maskedAnswer = hintText;
            sayIt.updateMask(questionHolder.word(), hintText);

            // Spend one hint

            int newHintCount = ConfigStore.getInt(-10, "az") - 1;
            AppSettings.setHintCount(newHintCount);

            // Refresh displayed numbers
            sayIt.refreshHints();
        }
        // <-3 speech:
        else if (sayIt.currentRound == 3) {
            // This hint costs one only when the trimmed cleaned text is longer than two
            // characters; round 4 below uses a limit of five on fullText.
            HintMessage hintMsg = new HintMessage("Do you want a hint?", 4);

            String sub = (String) questionHolder.soundsLikePrompt;
            String adultsFormed = String.format("%s \n\"%s\".", sub, ((WordEntry) questionHolder.entry).getCleanedText());

            hintMsg.text = sayIt.getString(R.string.hint_is) + adultsFormed;
            sayIt.addChatMessage(hintMsg);

            if (String.format("%s", ((WordEntry) questionHolder.entry).getCleanedText()).trim().length() > 2) {
                int newHintCount = ConfigStore.getInt(-10, "az") - 1;
                AppSettings.setHintCount(newHintCount);
                sayIt.refreshHints();
            }


        }
        // <- Hint 4: Definition
        else if (sayIt.currentRound == 4) {
            HintMessage hintMsg = new HintMessage("Do you want a hint?", 4);
            String sub = (String) questionHolder.meaningPrompt;
            String adultsFormed = String.format("%s \n\"%s\".", sub, ((WordEntry) questionHolder.entry).fullText);

            hintMsg.text = sayIt.getString(R.string.hint_is) + adultsFormed;
            sayIt.addChatMessage(hintMsg);

            if (((WordEntry) questionHolder.entry).fullText.trim().length() > 5) {
                int newHintCount = ConfigStore.getInt(-10, "az") - 1;
                AppSettings.setHintCount(newHintCount);
                sayIt.refreshHints();
            }
        }

        // Increase hint counter
        sayIt.currentRound++;

        // Checked before the increment, so the chat board opens only on the first four presses of
        // a streak. Presses past round 4 match no branch above: nothing is posted or spent, yet
        // the round, the streak and the tracking still advance.
        if (sayIt.streak < 5) {
            sayIt.toggleChatBoard(true);

        }

        sayIt.streak++;


        // From the fifth press (streak 4 before, 5 after) until streak is reset, each press also
        // opens the give-up dialog. The tracked round is the value after the increment, so a
        // round-1 hint is logged as 2.
        if (sayIt.streak >= 5) {
            // Offer to give up or retry
            GameAudioManager.getInstance().playSound(8);
            new PopupDialog().show(sayIt, sayIt.getString(R.string.givingup), sayIt.getString(R.string.giveup_des), sayIt.getString(R.string.giveup), sayIt.getString(R.string.retry), new GiveUpDialogCallback(sayIt));
        }

        // Track hint use
        Analytics.track("use_hint", "" + sayIt.currentRound, "sayit");
    }

}
