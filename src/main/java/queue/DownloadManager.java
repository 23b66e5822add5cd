/*
 * Runs queued HTTP requests on one worker thread, each wrapped in a Task so the priority queue can
 * read its request's priority. getInstance creates the shared manager if init has not.
 */
package queue;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import http.HttpRequest;

/**
 * The app's download queue; FrameworkApplication creates it at start-up. Queued requests run one
 * at a time, the highest priority first.
 */
public class DownloadManager {

    private static DownloadManager instance;

    /**
     * The comparator returns b's priority minus a's, so higher priority comes first: a at 5 and b
     * at 2 gives -3, placing a ahead. A request already running is not preempted.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
            new PriorityBlockingQueue<Runnable>(11, (a, b) -> ((Task) b).request.getPriority() - ((Task) a).request.getPriority()));

    public static synchronized void init() {
        if (instance == null) {
            instance = new DownloadManager();
        }
    }

    public static synchronized DownloadManager getInstance() {
        init();
        return instance;
    }

    public void enqueue(HttpRequest<?> request) {
        executor.execute(new Task(request));
    }

    private static final class Task implements Runnable {
        final HttpRequest<?> request;

        Task(HttpRequest<?> request) {
            this.request = request;
        }

        @Override
        public void run() {
            request.run();
        }
    }
}
