/*
 * Resolves hidden ActivityThread and Activity members by reflection into static fields when the
 * class loads, and TokenCallbacks uses them to complete the stop of an activity destroyed during
 * relaunch. Each lookup swallows any failure and yields null, so the fields must be checked before
 * use. The stop call itself is posted to the front of the main looper's queue.
 */
package notification.compat;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Framework members ActivityRecreateTask uses to relaunch an activity on API 26/27 (where
 * recreate() would lose the stopped state), looked up once; null where not found.
 */
public final class ActivityRecreateReflection {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Static initializers run in textual order, so threadClass must stay above the method lookups
     * that read it; placed below them, every lookup would see null.
     */
    public static final Class<?> threadClass = activityThreadClass();
    public static final Field mainThreadField = field("mMainThread");
    public static final Field tokenField = field("mToken");
    /** ActivityThread.performStopActivity(IBinder, boolean, String) */
    public static final Method primaryMethod = method("performStopActivity",
            android.os.IBinder.class, boolean.class, String.class);
    /** ActivityThread.performStopActivity(IBinder, boolean) */
    public static final Method alternateMethod = method("performStopActivity",
            android.os.IBinder.class, boolean.class);
    /** ActivityThread.requestRelaunchActivity(...) of API 26/27 */
    public static final Method relaunchMethod = relaunchMethod();

    private ActivityRecreateReflection() {
    }

    private static Class<?> activityThreadClass() {
        try {
            return Class.forName("android.app.ActivityThread");
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Looks up a field declared on Activity itself and makes it accessible; a missing field or a
     * refused access gives null.
     */
    private static Field field(String name) {
        try {
            Field f = Activity.class.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (Throwable t) {
            return null;
        }
    }

    private static Method method(String name, Class<?>... params) {
        if (threadClass == null) {
            return null;
        }
        try {
            Method m = threadClass.getDeclaredMethod(name, params);
            m.setAccessible(true);
            return m;
        } catch (Throwable t) {
            return null;
        }
    }

    private static Method relaunchMethod() {
        int sdk = Build.VERSION.SDK_INT;
        // Outside API 26 and 27 the lookup is skipped and the field stays null.
        if (threadClass == null || (sdk != 26 && sdk != 27)) {
            return null;
        }
        try {
            Method m = threadClass.getDeclaredMethod("requestRelaunchActivity", android.os.IBinder.class,
                    java.util.List.class, java.util.List.class, int.class, boolean.class,
                    android.content.res.Configuration.class, android.content.res.Configuration.class,
                    boolean.class, boolean.class);
            m.setAccessible(true);
            return m;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Watches the activity being relaunched: if it is stopped while saving state, the framework
     * stop call is made on its old token so it is not left half-stopped.
     */
    public static final class TokenCallbacks implements Application.ActivityLifecycleCallbacks {
        /** The token of the activity being relaunched, set on the main thread. */
        public Object token;
        private Activity activity;
        /**
         * Hash of the watched instance, kept so the check still works after the reference is
         * cleared on destroy.
         */
        private final int filterHashCode;
        private boolean started;
        private boolean destroyed;
        private boolean stopQueued;

        public TokenCallbacks(Activity activity) {
            this.activity = activity;
            this.filterHashCode = activity.hashCode();
        }

        @Override
        public void onActivityCreated(Activity a, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity a) {
            if (activity == a) {
                started = true;
            }
        }

        @Override
        public void onActivityResumed(Activity a) {
        }

        @Override
        public void onActivityPaused(Activity a) {
            // Acts at most once: only after the watched activity was destroyed without ever being
            // started, and only while no stop is queued; success clears token so later pauses
            // cannot match.
            if (destroyed && !stopQueued && !started && queueOnStopIfNecessary(token, filterHashCode, a)) {
                stopQueued = true;
                token = null;
            }
        }

        @Override
        public void onActivityStopped(Activity a) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity a) {
            if (activity == a) {
                activity = null;
                destroyed = true;
            }
        }

        private static boolean queueOnStopIfNecessary(Object currentToken, int hashCode, Activity a) {
            try {
                Object sameToken = tokenField.get(a);
                // The paused activity must carry the recorded token and the recorded hash, so
                // pauses of other activities return false without queuing anything.
                if (sameToken != currentToken || a.hashCode() != hashCode) {
                    return false;
                }
                Object thread = mainThreadField.get(a);
                // Posting at the front of the queue runs the stop ahead of other pending
                // main-thread messages; the three-argument method is used when found, otherwise
                // the two-argument one.
                mainHandler.postAtFrontOfQueue(() -> {
                    try {
                        if (primaryMethod != null) {
                            primaryMethod.invoke(thread, sameToken, false, "AppCompat recreation");
                        } else {
                            alternateMethod.invoke(thread, sameToken, false);
                        }
                    } catch (Throwable t) {
                        // the framework changed: nothing more to do
                    }
                });
                return true;
            } catch (Throwable t) {
                return false;
            }
        }
    }
}
