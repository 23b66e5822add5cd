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
        public static String speedyUrl;
        public static String speedyLessonUrl;
    }
}
