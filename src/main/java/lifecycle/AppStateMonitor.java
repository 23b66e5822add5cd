package lifecycle;

import android.app.Application;

import com.google.android.gms.common.api.internal.BackgroundDetector;

/** Tells listeners when the app comes to the foreground (true) or goes to the background (false). */
public final class AppStateMonitor {
    public static final AppStateMonitor instance = new AppStateMonitor();

    public interface StateListener {
        void onStateChanged(boolean foreground);
    }

    public static void initialize(Application application) {
        BackgroundDetector.initialize(application);
    }

    public void addListener(StateListener listener) {
        BackgroundDetector.getInstance().addListener(background -> listener.onStateChanged(!background));
    }
}
