/*
 * Runs one of several deferred actions on target, chosen by code. Code 0 recreates an activity
 * that is not finishing; on API 26 and 27 it tries a reflective relaunch, wrapped in lifecycle
 * callbacks that are registered first and unregistered through a posted runnable. Code 2 starts a
 * RepeatingAnimator's animator and schedules its repeat task after 2000 ms. Code 4 runs a
 * TaskRunner with execute(false), and every code not handled by a case treats target as a
 * DiscoverRecordingActivity and fetches its recordings.
 */
package notification.compat;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;

import com.galvator.galdalia.ui.vellavik.DiscoverRecordingActivity;

import kotlin.jvm.internal.Intrinsics;
import loading.LoadCallback;
import app.tasks.TaskRunner;
import app.ui.listeners.RepeatingAnimator;

import java.lang.reflect.Method;

public final class ActivityRecreateTask implements Runnable {
    public final int code;
    public final Object target;

    public ActivityRecreateTask(int code, Object target) {
        this.code = code;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (code) {
            case 0: {
                Activity activity = (Activity) target;
                // A finishing activity is left alone, with neither reflective relaunch nor
                // recreate().
                if (!activity.isFinishing()) {
                    boolean recreated = false;
                    int sdk = Build.VERSION.SDK_INT;
                    // On API 26/27 the activity is relaunched through reflection; any failure falls back to recreate()
                    relaunch:
                    {
                        Class<?> threadClass = ActivityRecreateReflection.threadClass;
                        // From API 28 the platform recreate() is used directly and no reflection
                        // is attempted.
                        if (sdk >= 28) {
                            activity.recreate();
                        } else {
                            // Below API 26 the reflective setup still runs, but the else branch
                            // below ends in a plain recreate() inside the callback registration.
                            boolean handledInvoke = sdk == 26 || sdk == 27;
                            Method relaunchMethod = ActivityRecreateReflection.relaunchMethod;
                            // Leaving the labelled block here leaves recreated false, so the plain
                            // recreate() below is the fallback: on 26/27 a missing relaunch method
                            // triggers it, and on any pre-28 level so does having neither primary
                            // nor alternate method.
                            if ((handledInvoke && relaunchMethod == null)
                                    || (ActivityRecreateReflection.primaryMethod == null
                                    && ActivityRecreateReflection.alternateMethod == null)) {
                                break relaunch;
                            }
                            try {
                                // The token and the main-thread object are read reflectively; a
                                // null in either means relaunch is impossible, and the code falls
                                // back.
                                Object token = ActivityRecreateReflection.tokenField.get(activity);
                                if (token == null) {
                                    break relaunch;
                                }
                                Object instance = ActivityRecreateReflection.mainThreadField.get(activity);
                                if (instance == null) {
                                    break relaunch;
                                }
                                Application application = activity.getApplication();
                                ActivityRecreateReflection.TokenCallbacks callbacks =
                                        new ActivityRecreateReflection.TokenCallbacks(activity);
                                // Registered before the relaunch call so the callbacks are in
                                // place for the lifecycle events it triggers.
                                application.registerActivityLifecycleCallbacks(callbacks);
                                Handler handler = ActivityRecreateReflection.mainHandler;
                                // Posted before the unregister runnable, so the handler sets the
                                // token first and removes the callbacks afterwards.
                                handler.post(new ActivityCallbackRunnable(callbacks, token));
                                try {
                                    if (handledInvoke) {
                                        // The token is the only real argument; the remaining slots
                                        // are filled with null, 0 and false.
                                        relaunchMethod.invoke(instance, new Object[]{token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE});
                                    } else {
                                        activity.recreate();
                                    }
                                } finally {
                                    // In finally so the callbacks are always scheduled for
                                    // removal, even when the invoke throws.
                                    handler.post(new UnregisterCallbacksRunnable(application, callbacks));
                                }
                            } catch (Throwable th) {
                                // Any reflective or relaunch failure skips the success mark, so
                                // recreate() still runs below; if the failure came after
                                // registration, the posted unregister still cleans up.
                                break relaunch;
                            }
                        }
                        // Reached only when no break left the block, meaning the activity was
                        // already recreated or relaunched above.
                        recreated = true;
                    }
                    if (!recreated) {
                        activity.recreate();
                    }
                }
                return;
            }
            case 1:
                FunctionMapper.requireNull(target);
                Intrinsics.checkNotNull(null, "this$0");
                throw null;
            case 2: {
                RepeatingAnimator holder = (RepeatingAnimator) target;
                holder.animator.start();
                // Starts the animation now and queues the next repeat 2000 ms later.
                holder.scheduleDelayed(holder.repeatTask, 2000L);
                return;
            }
            case 4: {
                TaskRunner taskRunner = (TaskRunner) target;
                Object lock = TaskRunner.lock;
                taskRunner.execute(false);
                return;
            }
            default: {
                DiscoverRecordingActivity activity2 = (DiscoverRecordingActivity) target;
                activity2.fetchRecordings(new LoadCallback(activity2));
                return;
            }
        }
    }
}
