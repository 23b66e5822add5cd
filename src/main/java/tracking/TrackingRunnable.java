package tracking;

/**
 * The start-up step ReminderActivity runs on the UI thread right after the usage tracker flushes
 * (kind 3). Nothing in the program shows work for it here: the usage-tracking code it belonged to
 * (app/tracking, copies of the Facebook SDK's event internals) is out of the build.
 */
public final class TrackingRunnable implements Runnable {

    public final int kind;

    public TrackingRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
