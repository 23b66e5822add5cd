package app.profile2;

import org.json.JSONObject;

import app.game.ui.GameSession;

/**
 * The reply to one game-session submit, handed on to the session's SyncCallback. A session that
 * could not be sent ("nointernet") is written to the sessions folder for a later sync.
 */
public final class SubmitCallback {
    public final ProfileManager profileManager;
    public final GameSession session;
    public final SyncCallback callback;

    public SubmitCallback(ProfileManager profileManager, GameSession session, SyncCallback callback) {
        this.profileManager = profileManager;
        this.session = session;
        this.callback = callback;
    }

    /** The server took the session. */
    public void onSubmitted(JSONObject reply) {
        if (callback != null) {
            callback.onResult(reply);
            callback.onSubmitted();
        }
    }

    /** Not sent: an error text, or "nointernet". */
    public void onMessage(String message) {
        if ("nointernet".equals(message)) ProfileManager.saveSessionToFile(session);
        if (callback != null) callback.onMessage(message);
    }
}
