package dictionary;

import android.view.View;

import app.evrenex.AnswerCheckCallback;
import app.evrenex.WordListAdapter;
import helpers.AnalyticsTracker;

/** Kind 1: the practice button of a common-word row listens and colours the row by the answer. */
public final class PracticeClickListener implements View.OnClickListener {
    public final int kind;
    public final WordListAdapter.WordViewHolder holder;

    public PracticeClickListener(int kind, WordListAdapter.WordViewHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        AnalyticsTracker.startListening(view, new AnswerCheckCallback(holder));
    }
}
