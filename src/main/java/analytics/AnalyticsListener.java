package analytics;

/** Told of a player event. */
public interface AnalyticsListener {
    void handleEvent();
}
