package app.ui.endicon;

import android.content.Intent;
import android.view.View;

import com.galvator.galdalia.R;

import app.game.ui.LeaderboardDialog;

/** Kind 4: the leaderboard's share button shares the board's link. */
public final class EndIconClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public EndIconClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        LeaderboardDialog dialog = (LeaderboardDialog) target;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, dialog.buildUrl());
        dialog.activity.startActivity(Intent.createChooser(intent, dialog.activity.getString(R.string.home_share_via)));
    }
}
