package threading;

import android.os.Handler;
import android.os.Looper;

/**
 * The one Handler on the main looper, for posting work to the UI thread.
 */
public final class MainHandler {
    public static Handler handler;

    public static Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static Handler get() {
        return getHandler();
    }
}
