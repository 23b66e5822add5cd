package jobs;

import android.view.View;

import com.galvator.galdalia.ui.main.common.CommonScrollingActivity;

/** Kind 4: no further page loads, so the common-words screen's spinner is hidden. */
public final class PostJob implements Runnable {
    public final int kind;
    public final CommonScrollingActivity activity;

    public PostJob(int kind, CommonScrollingActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.binding.progressBar.setVisibility(View.INVISIBLE);
    }
}
