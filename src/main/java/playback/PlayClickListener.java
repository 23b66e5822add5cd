package playback;

import android.view.View;

import app.audio.WebSoundPlayer;

import recordings.RecordingAdapter;

/**
 * Row tap in the local recordings list (kind 3): plays the row's recording file through the shared
 * WebSoundPlayer, which the row's stop button pauses.
 */
public final class PlayClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public PlayClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        RecordingAdapter.RecordingViewHolder holder = (RecordingAdapter.RecordingViewHolder) target;
        WebSoundPlayer player = WebSoundPlayer.getInstance();
        String path = holder.recording.getFilePath();
        try {
            player.mediaPlayer.reset();
            player.currentUrl = path;
            player.mediaPlayer.setDataSource(path);
            player.mediaPlayer.prepare();
            player.mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            player.mediaPlayer.reset();
            player.currentUrl = "";
        }
    }
}
