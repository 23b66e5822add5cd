package events;

import analytics.Analytics;

/**
 * Usage session of the signed-in user: the user id goes to Firebase Analytics, user actions are
 * counted and sent as one event when the session is flushed or stopped.
 */
public final class AnalyticsTracker {

    static String userId;
    static int actionCount;

    private AnalyticsTracker() {
    }

    public static void setUser(String id) {
        userId = id;
        if (Analytics.firebaseAnalytics != null) {
            Analytics.firebaseAnalytics.setUserId(id);
        }
    }

    public static void setUserId(String id) {
        setUser(id);
    }

    public static void start(String id) {
        setUser(id);
        actionCount = 0;
    }

    /** Starts counting anew on a screen opened on its own (not from home) and logs its view. */
    public static void trackScreen(String value) {
        actionCount = 0;
        Analytics.logEvent("screen_view", value, "any");
    }

    public static void onUserAction() {
        actionCount++;
    }

    public static void track() {
        onUserAction();
    }

    /** Sends the actions counted since the last flush. */
    public static void flush() {
        if (actionCount > 0) {
            Analytics.logEvent("user_actions", String.valueOf(actionCount), "any");
            actionCount = 0;
        }
    }

    public static void stop() {
        flush();
    }
}
