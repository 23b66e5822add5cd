package sync;

import app.profile2.AppSettings;
import app.profile2.CloudSync;
import app.profile2.ProfileManager;

/**
 * Saves the user's data to the server: the profile as it now stands (ProfileManager's profile
 * data, which carries the language, device id and user name) goes to the backup of the linked
 * profile. Callers pass the value that just changed; the profile data already holds it. While no
 * profile is linked (id "-") nothing is sent and the callback gets onFailure.
 */
public final class DataWriter {

    /** Outcome of one save; either callback may be null where the result is not needed. */
    public interface Callback {
        void onSuccess();

        void onFailure();
    }

    private DataWriter() {
    }

    public static void write(String value, Callback callback) {
        if (AppSettings.getProfileId().equals("-")) {
            if (callback != null) callback.onFailure();
            return;
        }
        CloudSync.upload(ProfileManager.getInstance().buildProfileData(), new CloudSync.CloudCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onError(String message) {
                if (callback != null) callback.onFailure();
            }
        });
    }

    public static void writeData(String value, Callback callback) {
        write(value, callback);
    }

    public static void save(String value, Callback callback) {
        write(value, callback);
    }
}
