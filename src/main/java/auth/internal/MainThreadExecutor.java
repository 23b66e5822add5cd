package auth.internal;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * An executor that posts all actions to the main thread.
 */
public final class MainThreadExecutor implements Executor {

    /**
     * A singleton MainThreadExecutor instance.
     */
    public static final MainThreadExecutor instance = new MainThreadExecutor();

    /**
     * Created once from the main looper and reused for every execute call of the shared instance.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void execute(Runnable runnable) {
        // Every runnable goes through the same main-looper object, whatever thread calls execute.
        mainHandler.post(runnable);
    }
}
