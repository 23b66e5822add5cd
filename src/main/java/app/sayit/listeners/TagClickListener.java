/*
 * Handles taps on chat messages. The tapped view's tag must be its HintMessage, and
 * SpellingRules.ordinal of that message's type picks the action. Some cases speak text through
 * TtsSpeaker; others give up, retry, or submit the message as the answer. Any value without a
 * case, 6 included, does nothing. The give-up, retry and submit actions run only while
 * sayIt.answerRevealed is false.
 */
package app.sayit.listeners;

import android.view.View;

import com.google.android.gms.internal.ads.SayItQuestion;
import com.galvator.galdalia.ui.main.games.sayit.SayIt;

import app.game.ui.GameSession;
import app.words.WordEntry;
import rules.SpellingRules;
import speech.TtsSpeaker;

public final class TagClickListener implements View.OnClickListener {
    public final SayIt sayIt;

    public TagClickListener(SayIt sayItInstance) {
        sayIt = sayItInstance;
    }

    @Override
    public final void onClick(View v) {
        // A tag that is not a HintMessage throws ClassCastException, and a missing tag makes the
        // type read below throw NullPointerException.
        HintMessage hintMsg = (HintMessage) v.getTag();

        switch (SpellingRules.ordinal(hintMsg.type)) {
            case 1:
            case 2:
            case 4:
                TtsSpeaker.speak(hintMsg.text);
                break;
            case 3:
                SayItQuestion question = sayIt.questionHolder;
                String questionBuilder = String.format("%s \"%s\".", (String) question.soundsLikePrompt, ((WordEntry) question.entry).getNormalizedKey());
                TtsSpeaker.speak(questionBuilder);
                break;
            case 5:
                TtsSpeaker.speak(sayIt.questionHolder.word());
                break;
            //>>> Give up
            case 7:
                // Same steps as GiveUpDialogCallback.onPositive, but this case also records the
                // word as SKIPPED in the game session, with the question's start time.
                if (!sayIt.answerRevealed) {
                    sayIt.givenUp = true;
                    // Give up flag make streak back to 0
                    sayIt.streak = 0;
                    // Turn off the controls
                    sayIt.disableInput();
                    // Show answer
                    sayIt.revealAnswer();

                    // Record word result in session
                    GameSession.getInstance().recordWord(
                        sayIt.questionHolder.word(),
                        "SKIPPED",
                        sayIt.startTime
                    );

                    sayIt.wrongCount++;
                }
                break;
            //>>> Retry
            case 8:
                if (!sayIt.answerRevealed) {
                    sayIt.givenUp = false;
                    sayIt.musicManager.playSound(5);
                    sayIt.showInputControls();
                }
                break;
            case 9:
                // Unlike case 7, this leaves givenUp unchanged, does not raise wrongCount, and
                // does not call revealAnswer; giveUp handles the rest.
                if (!sayIt.answerRevealed) {
                    sayIt.streak = 0;
                    sayIt.disableInput();
                    sayIt.giveUp();
                }
                break;
            //>>> Use the message text as the answer
            case 10:
                TtsSpeaker.speak(hintMsg.text);
                // The text is spoken even when the answer is already revealed; only the submission
                // is guarded. hintUsed is cleared, undoing the flag that MicrophoneClickListener
                // sets.
                if (!sayIt.answerRevealed) {
                    // Reset flag
                    sayIt.givenUp = false;
                    sayIt.hintUsed = false;
                    // Put answer in input field
                    String strMsg = hintMsg.text;
                    sayIt.answerText.setText(strMsg.toLowerCase());
                    sayIt.checkAnswer();
                    sayIt.scrollChatToBottom();
                }
                break;
            default:
                break;
        }
    }
}
