package app.loader;

/**
 * Names of the cached data files and the server URLs, filled in by FrameworkApplication.onCreate.
 */
public class CacheKeys {

    public static String lrFile;
    public static String rlFile;
    public static String ptFile;
    public static String xeFile;
    public static String plFile;

    /** the cache files SyncManager writes, under the names the code reads them by */
    public static String lettersFile;
    public static String rulesFile;
    public static String phoneticsFile;
    public static String examplesFile;
    public static String exceptionsFile;

    /** the cache files of the start-up download stages (letters, rules, examples, exceptions) */
    public static String KEY_0_TO_30;
    public static String KEY_30_TO_60;
    public static String KEY_EG;
    public static String KEY_EXC;

    /** server URLs */
    public static class ApiConfig {
        public static String cdnUrl;
        public static String firstUrl;
        public static String notifUrl;
        public static String controlsUrl;
        public static String siteUrl;
        public static String photoApiUrl;
        public static String discoverUrl;
        public static String recordingsUrl;
        public static String androidUrl;
        public static String wotdUrl;
        public static String translateUrl;
        public static String lookupUrl;
        public static String suggestionUrl;
        public static String lessonsUrl;
        public static String ihaUrl;
        public static String lbPrfUrl;
        /** the games' leaderboard page */
        public static String lbUrl;
        public static String speedyUrl;
        public static String speedyLessonUrl;
        /** the data API of the start-up download (letters, rules, examples, exceptions) */
        public static String BASE_URL;
        public static String apiUrl;
        public static String phoneticsUrl;
        public static String configUrl;
        public static String loginUrl;
        public static String uploadUrl;
        public static String policyUrl;
    }
}
