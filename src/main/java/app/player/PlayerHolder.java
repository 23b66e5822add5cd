package app.player;

import android.media.AudioTrack;
import android.net.Uri;
import android.view.Surface;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import fa.b1_2;

import h8.n0_2;
import h8.q_2;

import player.renderer.c1_2;
import player.renderer.c2_2;
import player.renderer.e_2;
import player.renderer.p2_2;
import player.renderer.t0_2;

import java.util.HashSet;

/**
 * Owns the player, its view, and the playback state that is kept across releases. Position, window
 * index and playWhenReady start at 0, 0 and true until the first release records them.
 */
public final class PlayerHolder {
    public boolean fullscreen = false;
    public t0_2 player;
    public StyledPlayerView playerView;
    public boolean playWhenReady = true;
    public int currentWindowIndex = 0;
    public long position = 0L;
    public Uri streamUri = Uri.EMPTY;

    // Saves the playback state, then releases the player
    public final void release() {
        t0_2 playbackEngine = player;
        if (playbackEngine != null) {
            // The state is read before any teardown below, because later steps reset the player's
            // internal info.
            position = playbackEngine.Z();
            currentWindowIndex = player.H();
            playWhenReady = player.j();
            t0_2 exoPlayer = player;
            Integer.toHexString(System.identityHashCode(exoPlayer));
            int sdkInt = n0_2.a;
            HashSet<String> hashSet = c1_2.a;
            synchronized (c1_2.class) {
            }
            q_2.e();
            exoPlayer.B0();
            // The audio track is released here only when n0_2.a is below 21.
            if (n0_2.a < 21) {
                AudioTrack audioTrack = exoPlayer.P;
                if (audioTrack != null) {
                    audioTrack.release();
                    exoPlayer.P = null;
                }
            }
            exoPlayer.z.a();
            p2_2 streamVolumeManager = exoPlayer.B;
            p2_2.b_2 volumeReceiver = streamVolumeManager.e;
            if (volumeReceiver != null) {
                // A RuntimeException from unregistering is logged and swallowed. The field is then
                // cleared either way, so a later release skips this step.
                try {
                    streamVolumeManager.a.unregisterReceiver(volumeReceiver);
                } catch (RuntimeException e) {
                    q_2.h("Error unregistering stream volume receiver", e);
                }
                streamVolumeManager.e = null;
            }
            exoPlayer.C.getClass();
            exoPlayer.D.getClass();
            e_2 audioFocusManager = exoPlayer.A;
            // The listener is cleared before a() so that dropping audio focus does not call back
            // into it.
            audioFocusManager.c = null;
            audioFocusManager.a();
            if (!exoPlayer.k.z()) {
                exoPlayer.l.e(10, new b1_2());
            }
            exoPlayer.l.d();
            exoPlayer.i.e();
            exoPlayer.t.e(exoPlayer.r);
            // Moves the info to state 1, then rebuilds it and zeroes q with p set from r.
            c2_2 idleInfo = exoPlayer.h0.f(1);
            exoPlayer.h0 = idleInfo;
            c2_2 resetInfo = idleInfo.a(idleInfo.b);
            exoPlayer.h0 = resetInfo;
            resetInfo.p = resetInfo.r;
            exoPlayer.h0.q = 0L;
            exoPlayer.r.a();
            exoPlayer.h.c();
            exoPlayer.s0();
            // The static surface is released once and nulled, so a repeat call skips it.
            Surface surface = com.galvator.galdalia.R;
            if (surface != null) {
                surface.release();
                com.galvator.galdalia.R = null;
            }
            exoPlayer.b0 = u7.c_2.w;
        }
    }
}
