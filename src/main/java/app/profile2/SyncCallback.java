/*
 * Passes each session callback on to an optional listener for one GameSession; a null listener
 * turns forwarding into a no-op, but the local file delete still runs.
 */
package app.profile2;

import org.json.JSONObject;

import files.FileUtils;
import app.game.ui.GameSession;

public final class SyncCallback implements CloudSync.SessionListener {
    public final GameSession session;
    public final CloudSync.SessionListener listener;
    public final ProfileManager profileManager;

    public SyncCallback(ProfileManager profileManager, GameSession session, CloudSync.SessionListener listener) {
        this.profileManager = profileManager;
        this.session = session;
        this.listener = listener;
    }

    @Override
    public void onMessage(String m) {
        if (listener != null) listener.onMessage(m);
    }

    /**
     * The local file is deleted before forwarding, so a listener that lists the sessions folder
     * again, as syncOfflineSessions does, should not pick this session up a second time.
     */
    @Override
    public void onSubmitted() {
        //Delete from the local session directory
        FileUtils.deleteFile(ProfileManager.sessionFileName(session)); //delete locally
        if (listener != null) listener.onSubmitted();
    }

    @Override
    public void onResult(JSONObject profile) {
        if (listener != null) listener.onResult(profile);
    }
}
