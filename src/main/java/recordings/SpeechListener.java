/*
 * Handles speech recognition events for the speaking practice screen. Partial results are
 * displayed as they arrive. A final result is scored against the current word, colored word by
 * word, and turned into success or failure bookkeeping. Two matchers run over the same cleaned
 * word lists: the first marks expected words and the second marks heard words. Both write the
 * score, and the second runs last, so its value is the one displayed. A score above 70 adds a
 * point, saves the profile and plays the coin animation; otherwise the miss is recorded and the
 * skip count grows.
 */
package recordings;

import android.view.View;
import android.widget.TextView;

import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.speak2me.Speak2MeActivity;

import app.runnables.CleanupTask;
import app.game.ui.GameSession;
import app.game.ui.PointsPopup;
import app.profile2.AppSettings;
import app.profile2.ProfileManager;
import flags.AppFlags;
import common.ButtonSound;
import helpers.AnalyticsTracker;
import text.HtmlUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

public final class SpeechListener extends AnalyticsTracker.BaseRecognitionListener
{
    public final Speak2MeActivity activity;

    public SpeechListener(Speak2MeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResult(String text)
    {
        // The text is trimmed and lowercased for display. The matchers lowercase and clean it
        // again independently.
        String resToPrint = text.trim().toLowerCase();
        activity.lastSpoken = resToPrint;
        activity.binding.spokenText.setText(activity.lastSpoken);
        ButtonSound.vibrateOnResult();

        activity.answered = true;
        String heardText = activity.lastSpoken;
        // attemptCount grows by one per result but never goes past maxAttempts.
        if (activity.attemptCount < activity.maxAttempts)
        {
            activity.attemptCount++;
        }

        // A one-element array lets the lambdas write their score back into this method.
        int[] avgA = {0};
        // Marks every expected word that was heard, in order
        BiFunction<String, String, String> expectedMatcher = (expectedText, spoken) ->
        {
            StringBuilder diffHtml = new StringBuilder();
            // Non-letters become spaces and runs of spaces collapse to one. For example, "Hello,
            // world!" becomes "hello world " and then splits into two words, because split drops
            // trailing empty strings.
            String cleanedWord1 = expectedText.toLowerCase().replaceAll("([^a-zA-Z ]|( ){2,})", " ").replaceAll("( ){2,}", " ");
            String cleanedWord2 = spoken.toLowerCase().replaceAll("([^a-zA-Z ]|( ){2,})", " ").replaceAll("( ){2,}", " ");
            String[] words1 = cleanedWord1.split(" ");
            String[] words2 = cleanedWord2.split(" ");
            int len1 = words1.length;
            int len2 = words2.length;
            List<Integer> comparedIndexes = new ArrayList<>();

            int lastMatchedIndex2 = -1;
            for(int i = 0; i < len1; i++)
            {
                // A word counts at the same position only if that position lies past the last
                // match. Otherwise the heard list is searched forward from just after the last
                // match, so matches never go backwards. Example: for expected "the red cat" and
                // heard "the big red cat", the words match at heard positions 0, 2 and 3.
                if (i > lastMatchedIndex2 && i < len2 && words1[i].equals(words2[i]))
                {
                    comparedIndexes.add(i);
                    lastMatchedIndex2 = i;
                } else
                {
                    // Try to find the word in the second list, starting after the last matched index
                    for (int j = lastMatchedIndex2 + 1; j < len2; j++) {
                        if (words1[i].equals(words2[j])) {
                            comparedIndexes.add(i); // Use the first list index
                            lastMatchedIndex2 = j;
                            break;
                        }
                    }
                }
            }
            // The score is (matched − |expected count − matched|) / expected count as a
            // percentage, truncated. For example, 3 of 3 matched gives 100, and 2 of 3 gives (2 −
            // 1) / 3 = 33.
            avgA[0] = (int) (((comparedIndexes.size() - Math.abs(len1 - comparedIndexes.size())) * 1.0 / len1) * 100);

            for (int i = 0; i < len1; i++) {
                // Matched words are wrapped in square brackets and misses in curly braces. These
                // markers are later turned into colored font tags.
                diffHtml.append(!comparedIndexes.contains(i) ? "{" : "[");
                diffHtml.append(words1[i]);
                diffHtml.append(!comparedIndexes.contains(i) ? "} " : "] ");
            }
            return diffHtml.toString().trim();
        };

        // Marks every heard word that matches an expected word, in order
        BiFunction<String, String, String> spokenMatcher = (expectedText, spoken) ->
        {
            StringBuilder diffHtml = new StringBuilder();
            String cleanedWord1 = expectedText.toLowerCase().replaceAll("([^a-zA-Z ]|( ){2,})", " ").replaceAll("( ){2,}", " ");
            String cleanedWord2 = spoken.toLowerCase().replaceAll("([^a-zA-Z ]|( ){2,})", " ").replaceAll("( ){2,}", " ");
            String[] words1 = cleanedWord1.split(" ");
            String[] words2 = cleanedWord2.split(" ");
            int len1 = words1.length;
            int len2 = words2.length;
            List<Integer> comparedIndexes = new ArrayList<>();

            int lastMatchedIndex2 = -1;
            for(int i = 0; i < len1; i++)
            {
                if (i > lastMatchedIndex2 && i < len2 && words1[i].equals(words2[i]))
                {
                    comparedIndexes.add(i);
                    lastMatchedIndex2 = i;
                } else
                {
                    // Try to find the word in the second list, starting after the last matched index
                    for (int j = lastMatchedIndex2 + 1; j < len2; j++) {
                        if (words1[i].equals(words2[j])) {
                            comparedIndexes.add(j); // Use the second list index
                            lastMatchedIndex2 = j;
                            break;
                        }
                    }
                }
            }
            // The same formula, but the difference uses the heard length. Heard "the big red cat"
            // for "the red cat" gives (3 − |4 − 3|) / 3 = 66, which fails even though every
            // expected word was heard. Many extra words can push the score below zero.
            avgA[0] = (int) (((comparedIndexes.size() - Math.abs(len2 - comparedIndexes.size())) * 1.0 / len1) * 100);

            // Iterates the heard words, so this string shows what was said, with matches marked.
            for (int i = 0; i < len2; i++) {
                diffHtml.append(!comparedIndexes.contains(i) ? "{" : "[");
                diffHtml.append(words2[i]);
                diffHtml.append(!comparedIndexes.contains(i) ? "} " : "] ");
            }
            return diffHtml.toString().trim();
        };

        // With showDiff off, no matching happens and the score is fixed at 100, so every attempt
        // counts as completed.
        String expectedWord = activity.showDiff ? expectedMatcher.apply(activity.getCurrentWord(), heardText) : activity.getCurrentWord();
        resToPrint = activity.showDiff ? spokenMatcher.apply(activity.getCurrentWord(), heardText) : heardText;
        int avgMatch = activity.showDiff ? avgA[0] : 100;

        activity.binding.resultText.setText(activity.showDiff ? String.format("%2d%%", avgMatch) : activity.getString(R.string.done));
        activity.binding.expectedText.setText(expectedWord);
        // The brackets become font tags: misses in red and matched expected words in green. In the
        // heard text below, matched words take a dark color.
        HtmlUtils.setTrimmedHtml(activity.binding.expectedText, expectedWord.replace("\n", "<br>")
                .replace("{", "<font color='#FA3E3E'>").replace("}", "</font>")
                .replace("[", "<font color='#50B46C'>").replace("]", "</font>"));
        activity.binding.spokenText.setText(resToPrint);
        HtmlUtils.setTrimmedHtml(activity.binding.spokenText, resToPrint.replace("\n", "<br>")
                .replace("{", "<font color='#FA3E3E'>").replace("}", "</font>")
                .replace("[", "<font color='#343a40'>").replace("]", "</font>"));
        // The pass mark is strictly above 70, so a score of exactly 70 fails.
        boolean completed = avgMatch > 70;

        if (completed)
        {
            activity.soundPlayer.playSound(6);
            ButtonSound.playSuccessSound();
            activity.binding.resultText.setBackgroundResource(R.drawable.shape_rounded_green);

            GameSession.getInstance().recordWord(activity.getCurrentWord(), "!!!", activity.timings);
            // In mode 2, a correct answer also removes the word from the wrong-answer counts.
            if (activity.mode == 2)
            {
                ProfileManager.getInstance().wrongCounts.remove(activity.getCurrentWord());
            }

            ProfileManager.getInstance().score += 1;
            ProfileManager.getInstance().saveProfile();
            GameSession.getInstance().recount();
            activity.binding.scoreText.setText(GameSession.getInstance().formatScore());
            TextView coinStartView = activity.binding.expectedText;
            // The points popup is created on the first success and reused afterwards; later rounds
            // only move its start to the expected text.
            if (activity.coinFx==null)
            {
                View rootView = activity.findViewById(R.id.v_coin_fx);
                activity.coinFx = new PointsPopup(rootView, coinStartView, activity.binding.scoreText);
            } else
            {
                activity.coinFx.reposition(coinStartView, 500);
            }
            activity.coinFx.start();

            activity.showMessage(activity.getString(R.string.amzingwords11), true, false);
        } else
        {
            activity.soundPlayer.playSound(7);
            ButtonSound.playFailSound();
            activity.binding.resultText.setBackgroundResource(R.drawable.shape_rounded_red);
            activity.skipCount++;
            activity.showMessage(activity.getString(R.string.motivationWordsSkip2), false, false);

            // A miss is recorded with what was actually heard, while a success records a fixed
            // marker string.
            GameSession.getInstance().recordWord(activity.getCurrentWord(), heardText, activity.timings);

            ProfileManager.getInstance().recordWrongAnswer(activity.getCurrentWord());
            ProfileManager.getInstance().saveProfile();

            // With ads enabled, a miss moves to the next word immediately.
            if (AppFlags.adsEnabled)
                activity.nextWord();
        }
        activity.binding.nextButton.setEnabled(true);
        activity.binding.micAnimation.playAnimation();
        activity.binding.micAnimation.setFrame(0);
        activity.binding.replayButton.setEnabled(true);
        activity.binding.skipButton.setEnabled(true);
        if (AppFlags.adsEnabled)
        {
            // spamCounter is incremented unless two conditions both hold: its distance from
            // skipCount is under the free play limit, and skipCount exceeds that limit. In that
            // case it resets to zero and the method returns before the cleanup task is posted.
            if (!(Math.abs(activity.spamCounter - activity.skipCount) < AppSettings.getFreePlayLimit()) || !(activity.skipCount > AppSettings.getFreePlayLimit()))
                activity.spamCounter++;
            else
            {
                activity.spamCounter = 0;
                return;
            }
        }

        activity.binding.nextButton.setEnabled(true);

        // Runs the cleanup task 100 ms later on the content root's message queue.
        activity.binding.contentRoot.postDelayed(new CleanupTask(2, this), 100);
    }

    @Override
    public void onPartialResults(ArrayList<String> list)
    {
        // Partial hypotheses are joined with spaces and shown lowercased. Nothing is scored here.
        StringBuilder sb = new StringBuilder();

        for (String substitutedResult : list) {
            sb.append(substitutedResult).append(" ");
        }
        String resToPrint = sb.toString().trim().toLowerCase();

        activity.binding.spokenText.setText(resToPrint);
    }


    @Override
    public void onListeningStarted()
    {
        // Restarts the listening animation from its first frame and stops the mic animation while
        // listening.
        activity.listeningAnim.setFrame(0);
        activity.listeningAnim.playAnimation();
        activity.binding.micAnimation.cancelAnimation();
        activity.binding.spokenText.setText("Listening...");
    }
}
