/*
 * Intercepts flings on the word list and starts loading more entries once the list cannot scroll
 * any further down.
 */
package app.evrenex;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galvator.galdalia.ui.main.common.CommonScrollingActivity;
import com.galvator.libs.FrameworkApplication;

import app.profile2.AppSettings;
import app.ui.listeners.ActionRunnable;

public final class EndlessScrollListener extends RecyclerView.OnFlingListener
{
    public final CommonScrollingActivity activity;

    public EndlessScrollListener(CommonScrollingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onFling(int velocityX, int velocityY)
    {
        CommonScrollingActivity activity = this.activity;
        // canScrollVertically(1) is false only when the list already sits at its bottom edge.
        if (!activity.binding.wordsBinding.root.canScrollVertically(1))
        {
            if (activity.currentLevel != -100)
            {
                activity.binding.progressBar.setVisibility(View.VISIBLE);
                AppSettings.refresh();
                // Next background load
                FrameworkApplication.threadPool.execute(new ActionRunnable(1, activity));
            }
            // At the bottom the fling is consumed even when currentLevel is -100 and no load
            // starts. Anywhere else, returning false lets RecyclerView fling normally.
            return true;
        }
        return false;
    }
}
