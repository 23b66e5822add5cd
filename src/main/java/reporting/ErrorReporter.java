package reporting;

import android.util.Log;

/**
 * Reports request and other errors to the log.
 */
public final class ErrorReporter {

    private static final String TAG = "ErrorReporter";

    private ErrorReporter() {
    }

    /** Logs an error object (an HTTP error, an exception) or an error message. */
    public static void report(Object error) {
        if (error instanceof Throwable) {
            Log.e(TAG, String.valueOf(((Throwable) error).getMessage()), (Throwable) error);
        } else {
            Log.e(TAG, String.valueOf(error));
        }
    }
}
