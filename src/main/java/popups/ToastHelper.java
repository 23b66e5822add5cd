/*
 * Shows a toast with a custom layout and an HTML-formatted message. The constructor inflates the
 * toast layout once from the current activity. Each show() call sets the message, records the
 * long-duration flag and posts a ToastShower runnable to the UI thread with this helper and the
 * layout.
 */
package popups;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvator.galdalia.R;
import com.galvator.libs.FrameworkApplication;

import app.util.misc.MiscUtils;
import toasts.ToastShower;
import text.HtmlUtils;

public final class ToastHelper
{
    public Activity activity;
    public RelativeLayout layout = null;
    public TextView messageView;
    public Toast toast;
    public boolean isLong = false;
    public int gravity = Gravity.NO_GRAVITY;

    public ToastHelper()
    {
        if (activity == null)
            activity = FrameworkApplication.getCurrentActivity();
        layout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.lo_toast, null);
        messageView = layout.findViewById(R.id.txtExitBody);
    }

    public void show(String message, boolean... longShow)
    {
        // The duration flag is optional. When it is omitted, isLong is false.
        isLong = longShow.length > 0 && longShow[0];
        messageView.setText(message);
        message = MiscUtils.toHighlightHtml(message);
        // The plain text set above is overwritten by the highlighted HTML version.
        HtmlUtils.setHtml(messageView, message);
        ToastShower toastRunnable = new ToastShower(this, 2, layout);
        activity.runOnUiThread(toastRunnable);
    }
}
