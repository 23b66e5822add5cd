package utils;

/**
 * The game result dialog's Analytics: the events of analytics.Analytics, with durations given in
 * milliseconds (the game timer's unit).
 */
public final class Analytics {

    private Analytics() {
    }

    public static void logEvent(String event, String value, String screen) {
        analytics.Analytics.logEvent(event, value, screen);
    }

    /** Milliseconds as "mm:ss", e.g. 61000 gives "01:01". */
    public static String formatDuration(long millis) {
        return analytics.Analytics.formatDuration(millis / 1000);
    }
}
