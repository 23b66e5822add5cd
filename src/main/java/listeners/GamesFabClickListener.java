package listeners;

import android.view.View;

import com.galvator.galdalia.ui.main.common.CommonScrollingActivity;

/** Kind 4: the games button opens the games panel over the list, or closes it when open. */
public final class GamesFabClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public GamesFabClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        CommonScrollingActivity activity = (CommonScrollingActivity) target;
        if (activity.binding.gamesBinding.gamesPanel.getVisibility() == View.VISIBLE) {
            activity.hideGames();
        } else {
            activity.hideLevels();
            CommonScrollingActivity.fadeIn(activity.binding.gamesBinding.gamesPanel);
        }
    }
}
