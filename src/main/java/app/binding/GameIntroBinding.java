/*
 * Groups the game intro dialog's views into final public fields, so callers reach each view
 * directly instead of searching the layout. All values come in through the constructor, and
 * nothing is looked up or reassigned afterwards.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** Views of the game intro dialog (layout game_intro). */
public final class GameIntroBinding {
    public final RelativeLayout root;
    public final TextView description;
    public final TextView eventInfo;
    public final TextView generating;
    public final TextView later;
    public final TextView leaderboard;
    public final ProgressBar progressBar;
    public final TextView loadingText;
    public final TextView startNow;
    public final TextView title;
    public final TextView percent;
    public final View divider;
    public final View dividerBottom;

    /**
     * Takes thirteen views in field order and stores each as passed, with no lookup or null check.
     * Most neighbours are TextViews, so swapping two of them compiles and silently wires the wrong
     * view.
     */
    public GameIntroBinding(RelativeLayout root, TextView description, TextView eventInfo, TextView generating,
                            TextView later, TextView leaderboard, ProgressBar progressBar, TextView loadingText,
                            TextView startNow, TextView title, TextView percent, View divider, View dividerBottom) {
        this.root = root;
        this.description = description;
        this.eventInfo = eventInfo;
        this.generating = generating;
        this.later = later;
        this.leaderboard = leaderboard;
        this.progressBar = progressBar;
        this.loadingText = loadingText;
        this.startNow = startNow;
        this.title = title;
        this.percent = percent;
        this.divider = divider;
        this.dividerBottom = dividerBottom;
    }
}
