package o4;

/**
 * The start-up step HomeFragmentActivity runs on the UI thread right after the usage tracker
 * starts (kind 1). Nothing in the program shows work for it here: the usage-tracking code it
 * belonged to (app/tracking, copies of the Facebook SDK's event internals) is out of the build.
 */
public final class UiStartupTask implements Runnable {

    public final int kind;

    public UiStartupTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
