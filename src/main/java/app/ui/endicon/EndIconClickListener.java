package app.ui.endicon;

import android.content.Intent;
import android.view.View;

import com.galvator.galdalia.R;
import com.galvator.libs.network.MiniWebBrowser;

import app.dictionary.DictionaryBriefPopup;
import app.game.ui.LeaderboardDialog;
import app.oxford.OxfordSoundManager;
import app.ui.lists.EventAdapter;

/**
 * Kind 1: the brief popup's pronunciation says its word. Kind 2: an event's photo link opens the
 * entry's image (sourceKey; the link is shown only when it is set). Kind 4: the leaderboard's
 * share button shares the board's link.
 */
public final class EndIconClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public EndIconClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 1) {
            OxfordSoundManager.speakWord(((DictionaryBriefPopup) target).wordView.getText().toString());
            return;
        }
        if (kind == 2) {
            MiniWebBrowser.openInBrowser(((EventAdapter.EventHolder) target).event.sourceKey);
            return;
        }
        LeaderboardDialog dialog = (LeaderboardDialog) target;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, dialog.buildUrl());
        dialog.activity.startActivity(Intent.createChooser(intent, dialog.activity.getString(R.string.home_share_via)));
    }
}
