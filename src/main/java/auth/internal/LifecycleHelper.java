package auth.internal;

import android.os.Handler;
import android.os.HandlerThread;

import appcore.AppInstance;

/** Runs the sign-in refresh task of an app on its own thread; task is the one pending, if any. */
public final class LifecycleHelper {
    public final AppInstance app;
    public final Handler handler;
    public Runnable task;

    public LifecycleHelper(AppInstance app) {
        this.app = app;
        HandlerThread thread = new HandlerThread("TokenRefresher", android.os.Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        this.handler = new Handler(thread.getLooper());
    }
}
