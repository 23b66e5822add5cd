/*
 * Copies the word store's tokens into the activity's token list, then posts work to the activity's
 * handler that builds a letter adapter over that same list and installs it on the words list.
 * Since the post comes after the copy, the adapter sees every token added here. The kind field is
 * not read by run.
 */
package startup;

import com.galvator.galdalia.ui.main.common.CommonScrollingActivity;

import app.evrenex.ActivityCallback;
import app.evrenex.LetterAdapter;
import app.words.WordStore;

/** Kind 3: the silent letters of the rules become the letter bar; a tap selects that letter. */
public final class StartupPreloader implements Runnable {
    public final int kind;
    public final CommonScrollingActivity activity;

    public StartupPreloader(int kind, CommonScrollingActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.tokens.addAll(WordStore.getInstance().tokens);
        // The adapter is created and attached inside the posted runnable, on the thread of the
        // activity's handler.
        activity.handler.post(new Runnable() {
            public void run() {
                activity.letterAdapter = new LetterAdapter(activity.tokens, new ActivityCallback(activity));
                activity.binding.wordsList.setAdapter(activity.letterAdapter);
            }
        });
    }
}
