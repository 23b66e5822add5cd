package app.player;

import android.content.Intent;

import com.galvator.libs.FrameworkApplication;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

/**
 * Listens for player events. Only onPlayerError is overridden; the other Player.Listener callbacks keep
 * their empty defaults, so other events have no effect here.
 */
public final class PlayerEventListener implements Player.Listener {
    public final PlayerHolder playerHolder;

    public PlayerEventListener(PlayerHolder playerHolder2) {
        this.playerHolder = playerHolder2;
    }

    /**
     * Receives a player error. Only the code checked at the end triggers any action; every other
     * code, including the ones listed in the switch, falls through and is ignored.
     */
    @Override
    public final void onPlayerError(PlaybackException error) {
        int code = error.errorCode;
        if (code != 5001 && code != 5002) {
            switch (code) {
                case 1000:
                case 1001:
                case 1002:
                case 1003:
                case 1004:
                    break;
                default:
                    switch (code) {
                        case 2000:
                        case 2001:
                        case 2002:
                        case 2003:
                        case 2004:
                        case 2005:
                        case 2006:
                        case 2007:
                        case 2008:
                            break;
                        default:
                            switch (code) {
                                default:
                                    break;
                            }
                    }
            }
        }
        // On this error code the stream is handed to an external viewer
        if (code == 3003) {
            // Opens the stream in whatever app handles ACTION_VIEW for its URI. If uri was
            // never assigned, the Uri.EMPTY default is sent. Failures to start are left to
            // startActivitySafely.
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(this.playerHolder.uri);
            FrameworkApplication.startActivitySafely(intent);
        }
    }
}
