package dispatch;

import android.view.View;

import com.galvator.galdalia.ui.main.games.sayit.SayIt;

/**
 * Key taps on the Say-It letter keyboard (kind 2): a letter key types its letter into the answer
 * and is used up; the delete key ("{$$$}") takes the last letter back and frees its key.
 */
public final class KeyClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public KeyClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View key) {
        SayIt sayIt = (SayIt) target;
        String letter = (String) key.getTag();
        String answer = sayIt.answerText.getText().toString();
        if (!"{$$$}".equals(letter)) {
            sayIt.answerText.setText(answer + letter.toLowerCase());
            key.setEnabled(false);
            key.setVisibility(View.INVISIBLE);
            return;
        }
        if (answer.isEmpty()) {
            return;
        }
        String last = answer.substring(answer.length() - 1).toUpperCase();
        sayIt.answerText.setText(answer.substring(0, answer.length() - 1));
        for (int i = sayIt.keyboard.letterLayout.getChildCount() - 1; i >= 0; i--) {
            View child = sayIt.keyboard.letterLayout.getChildAt(i);
            if (!child.isEnabled() && last.equals(child.getTag())) {
                child.setEnabled(true);
                child.setVisibility(View.VISIBLE);
                break;
            }
        }
    }
}
