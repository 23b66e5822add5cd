package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.galvator.galdalia.R;
import com.galvator.libs.FrameworkApplication;

/**
 * Connectivity check and the offline notice. isConnected and isOnline are the same check;
 * the show and notify methods are the same notice.
 */
public class NetworkUtils {

    /** true when the active network is connected */
    public static boolean isConnected() {
        Context context = FrameworkApplication.getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isOnline() {
        return isConnected();
    }

    /** a short "check your internet connection" toast, shown on the main thread */
    public static void showNoConnection() {
        final Context context = FrameworkApplication.getContext();
        if (context == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() ->
                Toast.makeText(context, R.string.internet_error, Toast.LENGTH_SHORT).show());
    }

    public static void showNoConnectionMessage() {
        showNoConnection();
    }

    public static void showNoInternet() {
        showNoConnection();
    }

    public static void showOffline() {
        showNoConnection();
    }

    public static void showOfflineMessage() {
        showNoConnection();
    }

    public static void notifyOffline() {
        showNoConnection();
    }
}
