package startup;

import com.galvator.galdalia.ui.main.common.CommonScrollingActivity;

import app.evrenex.WordListLoader;
import display.ShowWordsRunnable;

/** Kind 2: loads the first page of all common words and posts it to the list. */
public final class StartupLoader implements Runnable {
    public final int kind;
    public final CommonScrollingActivity activity;

    public StartupLoader(int kind, CommonScrollingActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.handler.post(new ShowWordsRunnable(activity, 2, new WordListLoader(activity, "all").call()));
    }
}
