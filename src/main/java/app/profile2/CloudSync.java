package app.profile2;

import com.google.android.gms.internal.firebase_auth_api.StorageFolders;
import com.google.gson.Gson;

import org.json.JSONObject;

import app.loader.CacheKeys;
import config.ConfigStore;
import error.HttpError;
import files.FileUtils;
import http.HttpRequest;
import listeners.JsonResponseListener;

/**
 * The profile's cloud backup on the app's API (pid=3, signed in with the stored token "bbh"):
 * upload, restore, delete and rename the profile, sign the device in, and the folder where game
 * sessions wait for their upload.
 */
public final class CloudSync {

    /** Outcome of one cloud call. */
    public interface CloudCallback {
        void onSuccess();

        void onError(String message);
    }

    /** Progress of ProfileManager.syncOfflineSessions; onSyncMessage("200") ends the chain. */
    public interface CloudSyncCallback {
        void onSyncDone();

        void onSyncMessage(String message);

        void onSyncSubmitted();
    }

    /** Replies to a session submit or a sign-in. */
    public interface SessionListener {
        void onResult(JSONObject profile);

        void onMessage(String message);

        void onSubmitted();
    }

    private CloudSync() {
    }

    /** Offline game sessions (*.esi) wait here. */
    public static String getSessionsDir() {
        return FileUtils.appendPath(StorageFolders.getInstance().rootPath(), "sessions");
    }

    /** Backs the profile data up under the linked profile id. */
    public static void upload(ProfileManager.ProfileData data, CloudCallback callback) {
        HttpRequest.RequestBuilder2 builder = request("backup", AppSettings.getProfileId());
        builder.addParam("d", new Gson().toJson(data));
        new HttpRequest<>(builder).execute(new Reply(callback, false));
    }

    /** Fetches the backed-up profile of id and applies it to the settings. */
    public static void fetchProfile(String id, CloudCallback callback) {
        new HttpRequest<>(request("restore", id)).execute(new Reply(callback, true));
    }

    /** Deletes the backed-up profile of id. */
    public static void deleteProfile(String id, CloudCallback callback) {
        new HttpRequest<>(request("delete", id)).execute(new Reply(callback, false));
    }

    /** Ends the signed-in session on this device: the stored token is dropped. */
    public static void clearSession(CloudCallback callback) {
        ConfigStore.save("", "bbh");
        if (callback != null) callback.onSuccess();
    }

    /** Renames the user on the server; the reply is not awaited. */
    public static void updateProfile(String userId, String name) {
        HttpRequest.RequestBuilder2 builder = request("rename", userId);
        builder.addParam("n", name);
        new HttpRequest<>(builder).execute(new Reply(null, false));
    }

    /** Signs this device up when the login found no user; a reply with a token is stored. */
    public static void fetch(SessionListener listener) {
        HttpRequest.RequestBuilder2 builder = request("register", AppSettings.getDeviceId());
        builder.addParam("n", AppSettings.getUserName());
        new HttpRequest<>(builder).execute(new JsonResponseListener() {
            @Override
            public void onResponse(JSONObject response) {
                String token = response.optString("token", "");
                if (!token.isEmpty()) ConfigStore.save(token, "bbh");
                if (listener == null) return;
                if (response.has("error")) listener.onMessage(response.optString("error"));
                else listener.onResult(response);
            }

            @Override
            public void onError(HttpError error) {
                if (listener != null) listener.onMessage(error.getMessage());
            }
        });
    }

    private static HttpRequest.RequestBuilder2 request(String action, String id) {
        HttpRequest.RequestBuilder2 builder = new HttpRequest.RequestBuilder2<>(CacheKeys.ApiConfig.apiUrl);
        builder.addParam("pid", "3");
        builder.addParam("a", action);
        builder.addParam("i", id);
        builder.setAuthorization("Bearer " + ConfigStore.getString("bbh", ""));
        return builder;
    }

    /** A reply is {"error": code} on failure; a restore reply carries the profile under "d". */
    private static final class Reply implements JsonResponseListener {
        private final CloudCallback callback;
        private final boolean restore;

        Reply(CloudCallback callback, boolean restore) {
            this.callback = callback;
            this.restore = restore;
        }

        @Override
        public void onResponse(JSONObject response) {
            if (response.has("error")) {
                if (callback != null) callback.onError(response.optString("error"));
                return;
            }
            if (restore) {
                JSONObject data = response.optJSONObject("d");
                if (data == null) {
                    if (callback != null) callback.onError("404");
                    return;
                }
                AppSettings.setProfileData(new Gson().fromJson(data.toString(), ProfileManager.ProfileData.class));
            }
            if (callback != null) callback.onSuccess();
        }

        @Override
        public void onError(HttpError error) {
            if (callback != null) callback.onError(error.statusCode + " " + error.getMessage());
        }
    }
}
