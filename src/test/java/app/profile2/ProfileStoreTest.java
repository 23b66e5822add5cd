/*
 * Round-trips the profile through saveProfile and loadProfile on a fresh ProfileManager. It also
 * follows game sessions submitted while offline: they are kept in the offline list, sent by
 * syncOfflineSessions once a user id is stored, or left in the list when the server refuses them.
 * freshInstall fixes the device's ANDROID_ID and drops the singleton so that getInstance builds a
 * new manager. It also keeps the active network info, so tests can go offline by setting it to
 * null and come back by restoring it.
 */
package app.profile2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;

import com.galvator.galdalia.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.game.ui.GameSession;
import config.ConfigStore;
import server.WithLocalServer;

/** The profile store: the profile file, and game sessions sent to the server or kept to sync later. */
@RunWith(RobolectricTestRunner.class)
public class ProfileStoreTest extends WithLocalServer {

    private ConnectivityManager network;
    /**
     * The network info present at setup, restored to end an offline stretch.
     */
    private NetworkInfo online;

    @Before
    public void freshInstall() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        ProfileManager.instance = null;
        network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        online = network.getActiveNetworkInfo();
    }

    /**
     * A session with two word entries; playDate 86400 is one day in seconds.
     */
    private static GameSession playedSession(String id) {
        GameSession session = new GameSession();
        session.sessionId = id;
        session.gameName = "sayit";
        session.playDate = 86400;
        session.wordEntries.put("cat", new GameSession.WordEntry(1200, "cat", ""));
        session.wordEntries.put("dog", new GameSession.WordEntry(800, "dog", "x"));
        return session;
    }

    /** Runs the main looper until done says so, at most 5 s. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 100 × 50 ms; the final assert fails the test if done never held.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void savedProfileIsReadBackWithMostMissedWordsFirst() {
        ProfileManager profile = ProfileManager.getInstance();
        profile.score = 42;
        profile.streak = 3;
        profile.addWrongWord("dog");
        // dog is added first but missed once, and cat three times; the summary read back lists
        // words by count, highest first.
        for (int i = 0; i < 3; i++) profile.addWrongWord("cat");
        profile.saveProfile();

        // Dropping the singleton makes getInstance build a new manager, so loadProfile must read
        // the values back from the saved profile rather than from memory.
        ProfileManager.instance = null;
        ProfileManager loaded = ProfileManager.getInstance();
        loaded.loadProfile();
        assertEquals(42, loaded.score);
        assertEquals(3, loaded.streak);
        assertEquals("3 × cat\n1 × dog", loaded.getWrongListSummary());

        // After a reset, a reload gives score 0 and the string for an empty wrong-word list.
        loaded.resetProfile();
        ProfileManager.instance = null;
        ProfileManager afterReset = ProfileManager.getInstance();
        afterReset.loadProfile();
        assertEquals(0, afterReset.score);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.profile_no_wronglist), afterReset.getWrongListSummary());
    }

    @Test
    public void sessionPlayedOfflineIsKeptThenSyncedWhenOnline() throws Exception {
        shadowOf(network).setActiveNetworkInfo(null);
        // With no network, the session goes to the offline list instead of the server.
        ProfileManager.getInstance().submitSession(playedSession("s-1"), null);
        assertEquals(1, ProfileManager.listOfflineSessions().size());

        // the user id the server gave this device
        shadowOf(network).setActiveNetworkInfo(online);
        final JSONObject[] registered = new JSONObject[1];
        // Its reply carries the user id that is stored under "bj" below before syncing.
        CloudSync.fetch(new CloudSync.SessionListener() {
            public void onResult(JSONObject reply) { registered[0] = reply; }
            public void onMessage(String message) { }
            public void onSubmitted() { }
        });
        waitFor(() -> registered[0] != null);
        ConfigStore.put(registered[0].optString("userid"), "bj");

        final List<String> messages = new ArrayList<>();
        final int[] submitted = new int[1];
        ProfileManager.getInstance().syncOfflineSessions(new CloudSync.CloudSyncCallback() {
            public void onSyncDone() { }
            public void onSyncMessage(String message) { messages.add(message); }
            public void onSyncSubmitted() { submitted[0]++; }
        });
        // The sync reports the server's status through onSyncMessage; "200", together with one
        // onSyncSubmitted call and an empty list, means the session was accepted and removed.
        waitFor(() -> messages.contains("200"));
        assertEquals(1, submitted[0]);
        assertEquals(0, ProfileManager.listOfflineSessions().size());
    }

    @Test
    public void sessionTheServerRefusesStaysForTheNextSync() throws Exception {
        shadowOf(network).setActiveNetworkInfo(null);
        ProfileManager.getInstance().submitSession(playedSession("s-2"), null);
        shadowOf(network).setActiveNetworkInfo(online);
        // No fetch this time, so the id stored under "bj" is not one the server gave; the refusal
        // arrives as "401" and the session stays listed.
        ConfigStore.put("00000000-0000-0000-0000-000000000000", "bj");

        final List<String> messages = new ArrayList<>();
        ProfileManager.getInstance().syncOfflineSessions(new CloudSync.CloudSyncCallback() {
            public void onSyncDone() { }
            public void onSyncMessage(String message) { messages.add(message); }
            public void onSyncSubmitted() { }
        });
        waitFor(() -> !messages.isEmpty());
        assertEquals("401", messages.get(0));
        assertEquals(1, ProfileManager.listOfflineSessions().size());
    }
}
