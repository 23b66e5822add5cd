package analytics;

import android.os.Bundle;
import android.text.format.DateUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import stdlib.Pair;

/**
 * Logs the app's usage events to Firebase Analytics, plus the small time/date text helpers the
 * screens call through the same name.
 */
public final class Analytics {

    /** Set by the activities in onCreate; events are dropped while it is null. */
    public static FirebaseAnalytics firebaseAnalytics;

    private Analytics() {
    }

    /**
     * Logs {@code event} with the parameters "source" (the screen), "action" (the event) and
     * "data" (the value).
     */
    public static void logEvent(String event, String value, String screen) {
        FirebaseAnalytics analytics = firebaseAnalytics;
        if (analytics == null) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("source", screen);
        params.putString("action", event);
        params.putString("data", value);
        analytics.logEvent(event, params);
    }

    public static void track(String event, String value, String screen) {
        logEvent(event, value, screen);
    }

    /** An event with no value, from any screen. */
    public static void logAction(String action) {
        logEvent(action, "", "any");
    }

    /** Seconds as "mm:ss", e.g. 61 gives "01:01". */
    public static String formatDuration(long seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String formatTime(long seconds) {
        return formatDuration(seconds);
    }

    /** An id made of the current local time, laid out yyyyMMddHHmmss. */
    public static String createId() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    /**
     * The epoch-millisecond time to build a Date from; a Date printed by a DateFormat in the
     * default time zone shows it as local time.
     */
    public static long toLocalTime(long timestamp) {
        return timestamp;
    }

    /** "HH:mm" as (hour, minute). */
    public static Pair<Integer, Integer> parseTime(String time) {
        String[] parts = time.split(":");
        return new Pair<>(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()));
    }

    /** A date in epoch milliseconds as a local medium date. */
    public static String formatDate(long time) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(time));
    }

    /** A local "yyyy-MM-dd[ HH:mm:ss]" date as relative text, e.g. "3 days ago"; "" if unreadable. */
    public static String formatRelativeDate(String date) {
        Date parsed;
        try {
            parsed = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date);
        } catch (ParseException e) {
            try {
                parsed = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
            } catch (ParseException e2) {
                return "";
            }
        }
        return DateUtils.getRelativeTimeSpanString(parsed.getTime(), System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
