package crashguard;

import android.util.Log;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps a failing piece from running again: once handleThrowable has caught a throwable for an
 * object (or class), isCrashing answers true for it, and callers skip that code from then on.
 */
public final class CrashGuard {
    private static final Set<Object> crashing = Collections.synchronizedSet(
            Collections.newSetFromMap(new WeakHashMap<Object, Boolean>()));

    private CrashGuard() {
    }

    public static boolean isCrashing(Object owner) {
        return crashing.contains(owner);
    }

    public static void handleThrowable(Object owner, Throwable throwable) {
        crashing.add(owner);
        Log.e("CrashGuard", "disabled after a crash: " + owner, throwable);
    }
}
