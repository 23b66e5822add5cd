package appcore;

import android.content.Context;

/** The app as the sign-in code sees it: its context, usable until deleted. */
public final class AppInstance {
    public final Context context;
    public volatile boolean deleted;

    public AppInstance(Context context) {
        this.context = context;
    }

    public void ensureActive() {
        if (deleted) {
            throw new IllegalStateException("The app was deleted");
        }
    }
}
