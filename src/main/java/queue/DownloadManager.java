package queue;

/**
 * The app's download queue; FrameworkApplication creates it at start-up.
 */
public class DownloadManager {

    private static DownloadManager instance;

    public static synchronized void init() {
        if (instance == null) {
            instance = new DownloadManager();
        }
    }
}
