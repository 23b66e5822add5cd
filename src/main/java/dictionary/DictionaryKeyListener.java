package dictionary;

import android.view.View;

import com.galvator.galdalia.ui.main.games.sayit.SayIt;

/**
 * Long press on a Say-It keyboard key (kind 2): clears the typed answer and frees every key.
 */
public final class DictionaryKeyListener implements View.OnLongClickListener {
    public final int kind;
    public final Object target;

    public DictionaryKeyListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View key) {
        SayIt sayIt = (SayIt) target;
        sayIt.answerText.setText("");
        for (int i = 0; i < sayIt.keyboard.letterLayout.getChildCount(); i++) {
            View child = sayIt.keyboard.letterLayout.getChildAt(i);
            child.setEnabled(true);
            child.setVisibility(View.VISIBLE);
        }
        return true;
    }
}
