package gameplay;

import android.view.View;

import com.galvator.galdalia.ui.main.games.balloons.SaveBalloons;

/**
 * Play starts the next level: its three balloons are spawned. After a game over (15 misses) play
 * starts again from the first level.
 */
public final class PlayButtonClickListener implements View.OnClickListener {
    public final SaveBalloons game;

    public PlayButtonClickListener(SaveBalloons game) {
        this.game = game;
    }

    @Override
    public final void onClick(View view) {
        SaveBalloons game = this.game;
        if (game.missed >= 15) {
            game.missed = 0;
            game.level = 0;
        }
        game.level++;
        game.poppedCount = 0;
        game.running = true;
        game.playButton.setVisibility(View.INVISIBLE);
        game.new BalloonSpawnTask().execute(new SaveBalloons.LevelWords[] {game.new LevelWords()});
    }
}
