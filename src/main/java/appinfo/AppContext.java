/*
 * Lazily creates one shared holder of the framework application's context. getVersion reads the
 * version name of the app's own package through that holder. It returns an empty string if the
 * package manager cannot find the package.
 */
package appinfo;

import android.content.Context;
import android.content.pm.PackageManager;

import com.galvator.libs.FrameworkApplication;

/**
 * Holds the application context and tells the app's version name (sent as "v" with requests).
 */
public final class AppContext {
    public static AppContext instance;

    public final Context context;

    public AppContext(Context context) {
        this.context = context;
    }

    public static AppContext getInstance() {
        if (instance == null) {
            instance = new AppContext(FrameworkApplication.getContext());
        }
        return instance;
    }

    public static String getVersion() {
        Context context = getInstance().context;
        try {
            // Flags 0 asks only for the basic package info, which already carries versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
