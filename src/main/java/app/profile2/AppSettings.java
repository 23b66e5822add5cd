package app.profile2;

import android.content.ContentResolver;
import android.graphics.Point;
import android.net.Uri;
import android.provider.Settings;

import com.galvator.galdalia.R;
import com.galvator.libs.FrameworkApplication;

import config.ConfigStore;

/**
 * Typed access to the user's settings kept in ConfigStore. Several screens read the same
 * setting under different names; each name reads the one key.
 */
public final class AppSettings {

    /** Voice accent: true = American English, false = British English. */
    static final String KEY_US_ACCENT = "accent";

    /** Id of the current theme/event (a Holiday name; "none" when the config brought no theme). */
    static String status = "";

    private AppSettings() {
    }

    // ---- native language ("bi", "-" = not chosen yet) ----

    public static String getLanguageCode() {
        return ConfigStore.getString("bi", "-");
    }

    public static String getLanguage() {
        return getLanguageCode();
    }

    public static String getSelectedLanguage() {
        return getLanguageCode();
    }

    public static String getTargetLanguage() {
        return getLanguageCode();
    }

    public static String getTranslateLanguage() {
        return getLanguageCode();
    }

    public static String getVoiceLocale() {
        return getLanguageCode();
    }

    public static String getScriptName() {
        return getLanguageCode();
    }

    public static String getLanguageName() {
        return getLanguageCode();
    }

    // ---- dictionary options ----

    public static boolean isMiniDictionary() {
        return ConfigStore.getBoolean("bh", false);
    }

    public static boolean isMiniDictionaryEnabled() {
        return isMiniDictionary();
    }

    public static boolean useMiniDictionary() {
        return isMiniDictionary();
    }

    /** Machine translation: the sentence box ("bq") is ticked, or the page can't serve the language. */
    public static boolean isSentenceMode() {
        return ConfigStore.getBoolean("bq", false) || isTranslateOnly();
    }

    public static boolean isTranslateEngMeaning() {
        return ConfigStore.getBoolean("br", false);
    }

    public static boolean isTranslateEngOn() {
        return isTranslateEngMeaning();
    }

    public static boolean isGoogleSearchAllowed() {
        return ConfigStore.getBoolean("bbg", false);
    }

    public static boolean isGoogleSearchEnabled() {
        return isGoogleSearchAllowed();
    }

    /** Lookups between two ads (config "dict_lookup_limit"). */
    public static int getDictionaryAdInterval() {
        return ConfigStore.getInt(0, "ba");
    }

    public static int getAdInterval() {
        return getDictionaryAdInterval();
    }

    // ---- voice and sound ----

    public static boolean isRealVoiceEnabled() {
        return ConfigStore.getBoolean("bm", true);
    }

    public static boolean isHumanVoiceEnabled() {
        return isRealVoiceEnabled();
    }

    public static boolean isSoundCached() {
        return ConfigStore.getBoolean("bl", false);
    }

    public static boolean isSoundCacheEnabled() {
        return isSoundCached();
    }

    public static boolean isVoiceCacheEnabled() {
        return isSoundCached();
    }

    public static boolean isRecordingCacheEnabled() {
        return ConfigStore.getBoolean("bt", false);
    }

    public static boolean isHapticEnabled() {
        return ConfigStore.getBoolean("ac", true);
    }

    public static boolean isMusicOn() {
        return ConfigStore.getBoolean("ao", true);
    }

    public static void setDefaultAccent(boolean american) {
        ConfigStore.putBoolean(american, KEY_US_ACCENT);
    }

    public static void setEnabled(boolean american) {
        setDefaultAccent(american);
    }

    public static boolean isUsVoice() {
        return ConfigStore.getBoolean(KEY_US_ACCENT, false);
    }

    public static boolean isUsAccent() {
        return isUsVoice();
    }

    public static boolean isAmericanEnglish() {
        return isUsVoice();
    }

    /** "us" or "uk". */
    public static String getAccent() {
        return isUsVoice() ? "us" : "uk";
    }

    public static String getAccentName() {
        return getAccent();
    }

    // ---- reminder, speech bar ----

    public static boolean isReminderEnabled() {
        return ConfigStore.getBoolean("bp", false);
    }

    public static Point getSpeechBarPosition() {
        return new Point(ConfigStore.getInt(0, "af"), ConfigStore.getInt(0, "ag"));
    }

    // ---- games (limits come from the remote config) ----

    public static int getFreePlayLimit() {
        return ConfigStore.getInt(5, "au");
    }

    public static int getPlayLimit() {
        return getFreePlayLimit();
    }

    /** Questions per game when online. */
    public static int getQuestionCount() {
        return ConfigStore.getInt(5, "av");
    }

    public static int getMaxWords() {
        return getQuestionCount();
    }

    public static void setHintCount(int count) {
        ConfigStore.putInt(count, "az");
    }

    // ---- user and profile ----

    public static String getUserName() {
        return ConfigStore.getString("aj", "");
    }

    public static String getDisplayName() {
        return getUserName();
    }

    public static Uri getAvatarUri() {
        String uri = ConfigStore.getString("ak", null);
        return uri == null ? null : Uri.parse(uri);
    }

    /** The image attached when the app or a recording is shared: the app icon. */
    public static Uri getAttachmentUri() {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                + FrameworkApplication.getContext().getPackageName() + "/" + R.mipmap.ic_launcher);
    }

    /** The account id of the linked profile, "-" when none. */
    public static String getProfileId() {
        return ConfigStore.getString("bk", "-");
    }

    /** The key the user's data is synced under: the linked profile's id, "-" when none. */
    public static String getSyncKey() {
        return getProfileId();
    }

    /** True once a login token has been stored. */
    public static boolean hasSession() {
        return !ConfigStore.getString("bbh", "").isEmpty();
    }

    public static boolean isLoggedIn() {
        return hasSession();
    }

    public static String getDeviceId() {
        return Settings.Secure.getString(FrameworkApplication.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public static void setStatus(String state) {
        status = state;
    }

    public static void setConfigState(String state) {
        setStatus(state);
    }

    public static String getStatus() {
        return status;
    }

    /** The user id ("bj", "-" = none); a full id has 36 characters. */
    public static String getUserId() {
        return ConfigStore.getString("bj", "-");
    }

    /** The code the server picks the user's game words by: the user id. */
    public static String getUserCode() {
        return getUserId();
    }

    /**
     * True when the word-translation page (which serves Vietnamese only, "-vi.json" cache) cannot
     * serve the chosen language, so translations go through machine translation alone.
     */
    public static boolean isTranslateOnly() {
        return !"vi".equals(getLanguageCode());
    }

    /** Pronunciation rows show the secondary (US) text when the US accent is chosen. */
    public static boolean useSecondaryText() {
        return isUsVoice();
    }

    public static boolean isSoundEnabled() {
        return isRealVoiceEnabled();
    }

    /** Every getter reads ConfigStore on each call, so nothing is held here to reload. */
    public static void refresh() {
    }

    // ---- profile backup (ProfileManager.ProfileData) ----

    /** The rank the server gave the profile, kept from the last restore ("-" = none). */
    public static String getRank() {
        return ConfigStore.getString("rank", "-");
    }

    public static boolean isTipsEnabled() {
        return ConfigStore.getBoolean("tips", true);
    }

    public static boolean isShowHints() {
        return ConfigStore.getBoolean("hints", true);
    }

    /**
     * Applies a restored (or, on reset, a fresh) profile backup: each field goes back under the key
     * ProfileManager.buildProfileData reads it from. The device id stays this device's own.
     */
    public static void setProfileData(ProfileManager.ProfileData data) {
        ConfigStore.put(data.userName, "aj");
        ConfigStore.put(data.level, "bj");
        ConfigStore.put(data.rank, "rank");
        ConfigStore.put(data.soundEnabled, "bm");
        ConfigStore.put(data.backgroundMusic, "bg");
        ConfigStore.put(data.region, "bi");
        ConfigStore.put(data.vibrationEnabled, "ac");
        ConfigStore.put(data.notificationsEnabled, "bp");
        ConfigStore.put(data.tipsEnabled, "tips");
        ConfigStore.put(data.autoExit, "ae");
        ConfigStore.put(data.showHints, "hints");
        ConfigStore.put(data.notifications, "bn");
        ConfigStore.put(data.darkMode, "am");
        ConfigStore.put(data.compactView, "ap");
    }
}
