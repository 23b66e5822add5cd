package web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.galvator.libs.FrameworkApplication;

/**
 * Opens links outside the app: a web page, the app's system settings, or its store page (for
 * updates and reviews). open is openUrl.
 */
public class Browser {

    public static void openUrl(String url) {
        FrameworkApplication.startActivitySafely(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void open(String url) {
        openUrl(url);
    }

    /** the system's details screen of this app, where its permissions are granted */
    public static void openAppSettings() {
        Context context = FrameworkApplication.getContext();
        FrameworkApplication.startActivitySafely(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null)));
    }

    /** the app's store page; the web page when no store app takes the market link */
    private static void openStorePage() {
        String packageName = FrameworkApplication.getContext().getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (intent.resolveActivity(FrameworkApplication.getContext().getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }
        FrameworkApplication.startActivitySafely(intent);
    }

    public static void openUpdatePage() {
        openStorePage();
    }

    public static void openReviewPage() {
        openStorePage();
    }
}
