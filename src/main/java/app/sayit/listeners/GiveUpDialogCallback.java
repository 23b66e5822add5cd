/*
 * Answers the give-up dialog that HintClickListener opens. Positive abandons the current word and
 * shows its answer; negative plays a sound and restores the input controls. Neither changes state
 * once sayIt.answerRevealed is set, and TagClickListener cases 7 and 8 repeat these steps.
 */
package app.sayit.listeners;

import com.galvator.galdalia.ui.main.games.sayit.SayIt;

import popups.PopupDialog;

public final class GiveUpDialogCallback implements PopupDialog.DialogCallback {
    public final SayIt sayIt;

    public GiveUpDialogCallback(SayIt sayItInstance) {
        sayIt = sayItInstance;
    }

    @Override
    public final void onPositive() {
        // Give up
        if (!sayIt.answerRevealed) {
            // Give up flag make streak back to 0
            sayIt.givenUp = true;
            sayIt.streak = 0;
            // Turn off the controls
            sayIt.disableInput();
            sayIt.revealAnswer();   // show answer
            // wrongCount feeds the free-play check in SubmitClickListener.
            sayIt.wrongCount++;
        }
    }

    @Override
    public final void onNegative() {
        // Retry
        if (!sayIt.answerRevealed) {
            sayIt.givenUp = false;
            sayIt.musicManager.playSound(5);
            sayIt.showInputControls();
        }
    }
}
