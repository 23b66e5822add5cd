package app.profile2;

import android.content.pm.PackageManager;

import com.google.android.gms.internal.firebase_auth_api.StorageFolders;
import com.galvator.galdalia.R;
import com.galvator.libs.FrameworkApplication;

import analytics.Analytics;
import appinfo.AppContext;
import app.game.ui.GameSession;
import app.loader.CacheKeys;
import http.HttpRequest;
import files.FileUtils;
import network.NetworkUtils;
import config.ConfigStore;
import text.HtmlUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * 🔹 Load & save user profile, session info, and wrong answers.
 */
/**
 * Manages the user's profile, including persistent storage, status, score, and wrong word tracking.
 * Handles loading/saving profile data, tracking wrong answers, and syncing with remote backup.
 */
public final class ProfileManager {
    public final ProfileData profile = new ProfileData();
    public final String profilePath;
    public String status = "Howdy!";
    public int streak = 0;
    public int score = 0;

    /**
     * wrongCounts is what saveProfile writes; wrongList is derived from it on load and save.
     */
    public final HashMap<String, Integer> wrongCounts = new HashMap<>();
    public final ArrayList<WrongEntry> wrongList = new ArrayList<>();
    public static ProfileManager instance;

    // Singleton + constructor
    public ProfileManager() {
        profilePath = FileUtils.joinPath(StorageFolders.getInstance().rootPath(), "profile.cfg");
        StorageFolders.ensureDir(CloudSync.getSessionsDir().replace("//", "/"));
    }

    /**
     * Gets the singleton instance of ProfileManager.
     *
     * @return The single ProfileManager instance
     */
    public static ProfileManager getInstance() {
        // Created on first call; profilePath is fixed at that point.
        if (instance == null) instance = new ProfileManager();
        return instance;
    }

    /**
     * Stores persistent user profile data including preferences and settings.
     */
    public static final class ProfileData {
        public String userName = "Your Name";
        public String level = "-", rank = "-", deviceId = "";
        public boolean soundEnabled = true, backgroundMusic = true;
        public String region = "-";
        public boolean vibrationEnabled = true, notificationsEnabled = true, tipsEnabled = true;
        public boolean autoExit = false, showHints = true;
        public boolean notifications = false, darkMode = false, compactView = false;
    }
    /**
     * Builds a ProfileData object with current user settings and preferences.
     *
     * @return Complete profile data with all user settings
     */
    public final ProfileData buildProfileData() {
        // Returns the shared profile field itself, so every call overwrites its fields and all
        // callers see the same object.
        ProfileData profileData = profile;
        profileData.userName = AppSettings.getUserName();
        profileData.level = AppSettings.getUserId();
        profileData.rank = AppSettings.getRank();
        profileData.deviceId = AppSettings.getDeviceId().toString();
        getTimeZoneId();
        AppContext.getInstance();
        int versionCode = 0;
        try {
            versionCode = FrameworkApplication.getContext().getPackageManager()
                    .getPackageInfo(FrameworkApplication.getContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        profileData.soundEnabled = AppSettings.isSoundEnabled();
        profileData.backgroundMusic = ConfigStore.getBoolean("bg", true);
        profileData.region = AppSettings.getLanguageCode();
        profileData.vibrationEnabled = AppSettings.isHapticEnabled();
        profileData.notificationsEnabled = AppSettings.isReminderEnabled();
        profileData.tipsEnabled = AppSettings.isTipsEnabled();
        profileData.autoExit = ConfigStore.getBoolean("ae", false);
        profileData.showHints = AppSettings.isShowHints();
        profileData.notifications = ConfigStore.getBoolean("bn", false);
        profileData.darkMode = ConfigStore.getBoolean("am", false);
        profileData.compactView = ConfigStore.getBoolean("ap", false);
        ConfigStore.getString("bw", "");
        return profileData;
    }

    /**
     * Gets the current timezone ID.
     *
     * @return The timezone ID string (e.g., "America/New_York")
     */
    public static String getTimeZoneId() {
        TimeZone.getDefault().getID();
        return TimeZone.getDefault().getID();
    }


    /**
     * Loads user profile from persistent storage.
     * Clears the status and reads score, streak, and wrong word list from the config file.
     */
    public final void loadProfile() {
        status = "";
        wrongCounts.clear();

        try {
            ArrayList<String> lines = FileUtils.readLines(profilePath, Charset.defaultCharset().name());
            // A missing or empty file returns here with score, streak and wrongList unchanged;
            // only status and wrongCounts have been cleared.
            if (lines == null || lines.size() == 0) return;

            wrongList.clear();
            score = Integer.parseInt(lines.get(1).trim());
            streak = Integer.parseInt(lines.get(2).trim());

            for (int i = 4; i < lines.size(); i++) {
                String[] parts = lines.get(i).split(":");
                wrongCounts.put(parts[0], Integer.parseInt(parts[1]));
                wrongList.add(new WrongEntry(parts[0], Integer.parseInt(parts[1])));
            }
            // Sorted by descending count so getWrongListSummary can take the first five entries.
            Collections.sort(wrongList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the profile to default values.
     * Deletes the avatar, clears all scores, streaks, and wrong word lists, and saves the result.
     */
    public final void resetProfile() {
        // The avatar sits in the same base directory as profile.cfg.
        FileUtils.deleteFile(FileUtils.joinPath(StorageFolders.getInstance().rootPath(), "avatar.jpg"));
        status = "User";
        score = 0;
        streak = 0;
        wrongList.clear();
        wrongCounts.clear();
        // Writes the reset values to profile.cfg at once.
        saveProfile();
    }

    /**
     * Saves current profile to persistent storage.
     * Writes status, score, streak, and wrong word list to the config file.
     */
    public final void saveProfile() {
        // wrongList is rebuilt from wrongCounts and then sorted by descending count.
        wrongList.clear();
        StringBuilder content = new StringBuilder();
        // The line order here must match the indices loadProfile reads: status, score, streak,
        // "[local]", then one "word:count" line per word.
        content.append(status).append("\n").append(score).append("\n").append(streak).append("\n");
        content.append("[local]\n");

        for (String word : wrongCounts.keySet()) {
            content.append(String.format("%s:%d\n", word, wrongCounts.get(word)));
            wrongList.add(new WrongEntry(word, wrongCounts.get(word)));
        }
        Collections.sort(wrongList);

        try {
            FileUtils.writeText(profilePath, content.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Refreshes the shared profile field from current settings after the file is written.
        ProfileData profileData = buildProfileData();
        new com.google.gson.Gson().toJson(profileData);
    }

    /**
     * Returns the file path for saving a session.
     */
    public static String sessionFileName(GameSession session) {
        String dt = "-" + session.formatPlayDate();
        // Every non-alphanumeric character is stripped, including the "-" added above; for
        // gameName "quiz" and a date string "a-b c" the path ends in "quiz-abc.esi".
        dt = dt.replaceAll("[^a-zA-Z0-9]", "");
        String fname = session.gameName + "-" + dt;
        // The same gameName and play date give the same path, which lets SyncCallback delete the
        // file saveSessionToFile wrote; a second session with both equal overwrites it.
        return FileUtils.joinPath(CloudSync.getSessionsDir(), fname + ".esi");
    }

    /**
     * Submits a game session to the server for synchronization.
     *
     * <p>If there is no network connection, the session is saved locally
     * so it can be synchronized later.</p>
     *
     * @param session  The GameSession to submit.
     * @param callback The SyncCallback to receive callbacks on success or failure.
     */
    public final void submitSession(GameSession session, SyncCallback callback) {
        session.recount();
        session.toString();

        // Offline sessions are written to the sessions directory for syncOfflineSessions to send
        // later; callback gets no message on this path.
        if (!NetworkUtils.isOnline()) {
            saveSessionToFile(session);
            return;
        }

        String au = AppSettings.getUserId();
        // Also sets status to the stored user name.
        String an = updateSessionId();
        String g = session.gameName;
        String sid = session.sessionId;
        String pd = session.formatPlayDate();
        String r = session.formatWords();
        int d = session.timePlayed;
        int s = session.score;
        int w = session.wrongCount;

        SubmitCallback respCb = new SubmitCallback(this, session, callback);

        // Only submit when the stored user id has its full 36-character length
        if (NetworkUtils.isOnline() && AppSettings.getUserId().length() == 36) {
            HttpRequest.RequestBuilder2 builder = new HttpRequest.RequestBuilder2(CacheKeys.ApiConfig.apiUrl);
            AppContext.getInstance();
            builder.addParam("pid", "3");
            builder.addParam("a", "submit");
            builder.addParam("i", au);
            builder.addParam("n", an);
            builder.addParam("g", g);
            builder.addParam("sid", sid);
            builder.addParam("pd", pd);
            builder.addParam("d", "" + d);
            builder.addParam("r", r);
            builder.addParam("s", s + "");
            builder.addParam("w", w + "");
            builder.addParam("p", "1");
            builder.addParam("tz", getInstance().getTimeZoneId());
            builder.type = 4;
            HttpRequest req = new HttpRequest(builder);
            req.execute(new ResponseHandler(respCb));
        } else {
            respCb.onMessage("nointernet");
            NetworkUtils.notifyOffline();
        }
    }

    // Helpers
    /**
     * Returns a list of available offline sessions (failed submissions pending retry).
     *
     * @return An ArrayList of File objects representing offline session files.
     */
    public static ArrayList listOfflineSessions() {
        // Empty when the folder is missing, has no matching files, or listing throws.
        ArrayList files = new ArrayList();
        try {
            File folder = new File(CloudSync.getSessionsDir());
            // listFiles returns null when the folder is missing, which the checks below handle.
            File[] listOfFiles = folder.listFiles(new FilenameFilter2(0));
            if (!folder.exists() || !folder.isDirectory()) return files;
            if (listOfFiles == null || listOfFiles.length == 0) return files;
            for (File listOfFile : listOfFiles) {
                files.add(listOfFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return files;
    }
    /**
     * Synchronizes unresolved game sessions stored in local files with the cloud server.
     *
     * <p>Loads the first stored session and submits it online; after each successful
     * submission the next stored session is synchronized. The callback is notified
     * of progress, failure, or completion.</p>
     *
     * @param callback A CloudSyncCallback to receive sync status updates.
     */
    public final void syncOfflineSessions(CloudSync.CloudSyncCallback callback) {
        CloudSync.SessionListener listener = new CloudSync.SessionListener() {
            @Override
            public void onResult(JSONObject profile) {
                if(callback!=null) callback.onSyncDone();
            }

            @Override
            public void onMessage(String m) {
                if(callback!=null) callback.onSyncMessage(m);
            }

            @Override
            public void onSubmitted() { //A cloud session has been submitted
                if(callback!=null) callback.onSyncSubmitted();
                syncOfflineSessions(callback);
            }
        };
        try {
            File folder = new File(CloudSync.getSessionsDir());
            File[] listOfFiles = folder.listFiles(new FilenameFilter2(0));
            // The second message, "200", marks the end of the chain once the last file is gone.
            if (!folder.exists() || !folder.isDirectory() || listOfFiles == null || listOfFiles.length == 0) {
                listener.onMessage("All unresolved game sessions are well synchronized to server!");
                listener.onMessage("200");
                return;
            }
            // Only one file is sent per call; listFiles gives no ordering guarantee.
            File file = listOfFiles[0];
            if (file.getName().startsWith("null") && file.delete()) {
                syncOfflineSessions(callback);
                return;
            }
            file.getName();
            GameSession session = new GameSession();
            try (FileInputStream streamIn = new FileInputStream(file);
                 ObjectInputStream objectinputstream = new ObjectInputStream(streamIn)) {
                session.readExternal(objectinputstream);
            }
            file.getName();
            Analytics.logEvent("sync_offline_sessions", session.sessionId, "settings");
            // On success SyncCallback deletes this file and onSubmitted calls this method again
            // for the next one, until the folder is empty. If the network is gone by now,
            // submitSession writes the same file back and no callback fires, so the chain ends
            // without a message.
            getInstance().submitSession(session, new SyncCallback(this, session, listener));
        } catch (Exception e) {
            // A file that cannot be opened or read ends the chain with the exception message.
            e.printStackTrace();
            listener.onMessage(e.getMessage());
        }
    }
    public static void saveSessionToFile(GameSession session) {
        try {
            // A session without an id is never written.
            if(session.sessionId == null) return;
            String fname = sessionFileName(session);
            // An existing file with the same name is overwritten.
            try (FileOutputStream fout = new FileOutputStream(fname);
                 ObjectOutputStream oos = new ObjectOutputStream(fout)) {
                session.writeExternal(oos);
                oos.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records a wrong answer for a word to track consecutive mistakes.
     *
     * @param word The word that was answered incorrectly
     */
    public final void recordWrongAnswer(String word) {
        Integer currentCount = wrongCounts.get(word);
        if (currentCount == null) currentCount = 0;
        // Only wrongCounts changes here; wrongList catches up at the next saveProfile or
        // loadProfile.
        wrongCounts.put(word, ++currentCount);
    }

    public final void addWrongWord(String word) {
        recordWrongAnswer(word);
    }



    /**
     * Gets a summary string of the top 5 most frequently missed words.
     *
     * @return Formatted string of top wrong words with counts
     */
    public final String getWrongListSummary() {
        StringBuilder sb = new StringBuilder();
        // Reads wrongList in its current order, which is by count after loadProfile or saveProfile.
        int shown = 0;
        for (WrongEntry entry : wrongList) {
            sb.append(entry.count).append(" × ").append(entry.name);
            // At most five lines, separated by newlines with none after the last: seven entries
            // give five lines, three entries give three.
            if (++shown < Math.min(5, wrongList.size())) sb.append("\n");
            if (shown == 5) break;
        }
        // An empty wrongList shows the no-wrong-list resource text instead.
        if (shown == 0) sb = new StringBuilder(HtmlUtils.getResourceString(R.string.profile_no_wronglist));
        return sb.toString();
    }

    /**
     * Sets the status to the stored user name and returns it.
     *
     * @return The updated status string
     */
    public final String updateSessionId() {
        return status = AppSettings.getUserName();
    }



}
