/*
 * Click handler that pauses the shared WebSoundPlayer instance and keeps no state of its own.
 */
package recordings;

import android.view.View;

import app.audio.WebSoundPlayer;

public final class StopClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        WebSoundPlayer.getInstance().pause();
    }
}
