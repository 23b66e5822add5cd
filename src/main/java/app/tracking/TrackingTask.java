package app.tracking;

/**
 * The task EFcmService queues once a new messaging token is stored under "bw" (kind 2). Nothing in
 * the program shows work for it here: the usage-tracking code beside it in this package (copies of
 * the Facebook SDK's event internals) is out of the build.
 */
public final class TrackingTask implements Runnable {

    public final int kind;

    public TrackingTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
