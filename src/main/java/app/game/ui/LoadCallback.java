/*
 * Maps load events for GameIntroDialog onto its bound views, switching between loading, ready,
 * offline and failed states. The start button is enabled only in the ready and offline states, and
 * progress values are ignored.
 */
package app.game.ui;

import android.app.Activity;
import android.view.View;

import app.loader.SyncManager;

import com.galvator.galdalia.R;

import org.json.JSONArray;

public final class LoadCallback implements SyncManager.SyncListener {

    public final GameIntroDialog owner;

    public LoadCallback(GameIntroDialog gameIntroDialog) {
        this.owner = gameIntroDialog;
    }

    @Override
    public final void onError(String message) {
        // This is a substring match, so any message containing the marker counts as offline,
        // including the one load() sends when disconnected. In that case the loading text shows
        // the offline-play message and starting stays allowed.
        if (message.contains("#nointernet")) {
            Activity activity = this.owner.activity;
            this.owner.binding.generating.setVisibility(View.INVISIBLE);
            this.owner.binding.progressBar.setIndeterminate(false);
            this.owner.binding.percent.setVisibility(View.GONE);
            this.owner.binding.loadingText.setVisibility(View.VISIBLE);
            this.owner.binding.loadingText.setText(R.string.offline_mode_play_game);
            this.owner.binding.startNow.setEnabled(true);
            return;
        }
        // Every other error shows a retry-later message and keeps the start button disabled. Both
        // error paths stop the indeterminate animation and hide the percent label.
        this.owner.binding.generating.setVisibility(View.INVISIBLE);
        this.owner.binding.progressBar.setIndeterminate(false);
        this.owner.binding.percent.setVisibility(View.GONE);
        this.owner.binding.loadingText.setVisibility(View.VISIBLE);
        this.owner.binding.loadingText.setText(R.string.wrong_try_again_later);
        this.owner.binding.startNow.setEnabled(false);
    }

    @Override
    public final void onProgress(int progress) {
    }

    @Override
    public final void onStart() {
        this.owner.binding.generating.setVisibility(View.VISIBLE);
        this.owner.binding.progressBar.setVisibility(View.VISIBLE);
        this.owner.binding.loadingText.setVisibility(View.INVISIBLE);
        this.owner.binding.percent.setVisibility(View.GONE);
        this.owner.binding.startNow.setEnabled(false);
    }

    /**
     * The array is never inspected, so the null success sent directly by load() behaves the same
     * as a downloaded result.
     */
    @Override
    public final void onSuccess(JSONArray array) {
        this.owner.binding.generating.setVisibility(View.INVISIBLE);
        this.owner.binding.progressBar.setIndeterminate(false);
        this.owner.binding.loadingText.setVisibility(View.VISIBLE);
        this.owner.binding.loadingText.setText(R.string.game_is_ready_now_to_play);
        this.owner.binding.percent.setVisibility(View.VISIBLE);
        this.owner.binding.startNow.setEnabled(true);
    }
}
