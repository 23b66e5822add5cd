package home;

/**
 * Hiçbir işlem yapmayan Runnable.
 */
public final class EmptyRunnable implements Runnable {
    /**
     * Use where a Runnable is required but nothing should happen.
     */
    @Override
    public final void run() {
    }
}
