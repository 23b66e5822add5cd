package player.renderer;

import android.view.View;

import app.dictionary.DictionaryBriefPopup;
import app.game.ui.GameResultDialog;

/** Kind 4: a word tapped in a game's result list opens its brief dictionary popup. */
public final class Callback implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public Callback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        GameResultDialog dialog = (GameResultDialog) target;
        new DictionaryBriefPopup().show(dialog.activity, (String) view.getTag());
    }
}
