/*
 * Builds and shows a custom two-button popup inside an AlertDialog. Each text-based show method
 * stores its title, message and callback in fields, calls bindViews() to inflate and wire the
 * layout, and adjusts which buttons are visible. It then hands the view to showContent(), which
 * creates the dialog and sets showing. The showing flag makes those show methods return early
 * until dismiss() or DialogCancelListener clears it. dismiss(boolean) reports the outcome to the
 * stored DialogCallback as positive or negative.
 */
package popups;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvator.galdalia.R;
import com.galvator.libs.FrameworkApplication;

import app.dictionary.MenuClickListener;
import app.dictionary.MultiActionClickListener;
import app.util.misc.MiscUtils;
import text.HtmlUtils;
import display.DisplayUtils;

public final class PopupDialog
{
    public Activity activity;
    public View contentView = null;
    public View spacer;

    public TextView headerTitle, bodyText, greenButton, redButton, threeButton, fourButton;
    /** The same views under the names some callers use: Ok = green, cancel/negative = red. */
    public TextView okButton, cancelButton, negativeButton;
    /** The spacer between the buttons, hidden with the red button for one-button popups. */
    public View iconView, extraView;
    /** A popup opened over this dialog; closed with it. */
    public boolean childShown = false;
    public PopupWindow childPopup;

    /**
     * Set by showContent only after the dialog is displayed. Cleared by dismiss and by
     * DialogCancelListener.
     */
    public boolean showing = false;

    public AlertDialog dialog = null;
    /**
     * bindViews and dismiss both reset this to false. In practice, only the flag passed to show()
     * makes a dialog cancelable.
     */
    public boolean cancelable = false;
    public DialogCallback callback;
    public String message = "";
    public String title = "";
    public String greenText = "Yes", redText = "No";
    public boolean hasGreen = true;
    public boolean hasRed = true;
    public boolean hasIcons = false;

    /**
     * Falls back to the application's current activity, so a popup built without arguments can
     * still inflate its layout.
     */
    public PopupDialog()
    {
        if (activity == null)
            activity = FrameworkApplication.getCurrentActivity();
    }

    /**
     * Inflates a fresh layout on every call, discarding views from any earlier show. title and
     * message must therefore be set before calling it. Buttons three and four always start hidden.
     */
    public void bindViews()
    {
        cancelable = false;

        if (activity == null)
            activity = FrameworkApplication.getCurrentActivity();
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with no parent because showContent attaches the view through setContentView.
        contentView = inflater.inflate(R.layout.popup, null);

        headerTitle = (TextView) contentView.findViewById(R.id.popup_header_title);
        bodyText = (TextView) contentView.findViewById(R.id.tv_popup_body);
        greenButton = (TextView) contentView.findViewById(R.id.popup_buttons_green);
        redButton = (TextView) contentView.findViewById(R.id.popup_buttons_red);
        threeButton = (TextView) contentView.findViewById(R.id.popup_buttons_three);
        fourButton = (TextView) contentView.findViewById(R.id.popup_buttons_four);

        spacer = contentView.findViewById(com.galvator.galdalia.R.id.spacer);
        okButton = greenButton;
        cancelButton = negativeButton = redButton;
        iconView = extraView = spacer;

        spacer.setVisibility(View.VISIBLE);
        threeButton.setVisibility(View.GONE);
        fourButton.setVisibility(View.GONE);

        headerTitle.setText(title);
        // The plain text is replaced at once by the styled HTML version of the same message.
        bodyText.setText(message);
        HtmlUtils.setHtml(bodyText, MiscUtils.toStyledHtml(message)); // colored text

        // With hasIcons set, all four buttons have their compound drawables cleared.
        if (hasIcons)
        {
            greenButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            redButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            threeButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            fourButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // Both listeners receive this popup instance.
        greenButton.setOnClickListener(new MenuClickListener(6, this));
        redButton.setOnClickListener(new MultiActionClickListener(8, this));
    }

    public void build()
    {
        bindViews();
    }

    /**
     * true calls onPositive and false calls onNegative. The window is made non-focusable and the
     * soft keyboard hidden before dismissing. If no dialog was ever created, only cancelable is
     * reset and showing is left as it was.
     */
    public void dismiss(boolean confirmed)
    {
        cancelable = false;
        if (dialog != null)
        {
            Window window = dialog.getWindow();
            if (window != null)
            {
                window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }
            dialog.dismiss();
            if (callback != null)
            {
                if (confirmed)
                    callback.onPositive();
                else
                    callback.onNegative();
            }
            showing = false;
        }
    }

    /**
     * The trailing flags are positional. The first sets hasIcons and the second lets back press
     * and outside touch cancel the dialog. Missing flags count as false, so show(a, t, m, "Yes",
     * "No", cb) gives a dialog that is not cancelable.
     */
    public void show(Activity activity, String title, String message, String greenText, String redText, DialogCallback callback, boolean... hasIcons)
    {
        if (showing)
            return;
        this.hasIcons = hasIcons.length > 0 && hasIcons[0];
        boolean isCancelable = hasIcons.length > 1 && hasIcons[1];
        this.activity = activity;
        this.callback = callback;
        this.title = title;
        this.message = message;
        this.greenText = greenText;
        this.redText = redText;

        bindViews();

        spacer.setVisibility(View.VISIBLE);
        // Labels come straight from the parameters. The stored greenText and redText fields are
        // not read here.
        greenButton.setText(greenText);
        redButton.setText(redText);

        showContent(contentView);
        if (dialog != null)
        {
            // Applied after showContent because the dialog only exists from there on. It stays
            // null if creation threw on the first show.
            dialog.setCancelable(isCancelable || cancelable);
            dialog.setCanceledOnTouchOutside(isCancelable || cancelable);
        }
    }

    /**
     * One-button form: the red button and spacer are hidden and the green button reads Ok.
     */
    public void showInfo(Activity activity, String title, String message, DialogCallback callback)
    {
        if (showing)
            return;

        this.activity = activity;
        this.callback = callback;
        this.title = title;
        this.message = message;

        bindViews();

        spacer.setVisibility(View.GONE);
        redButton.setVisibility(View.GONE);
        greenButton.setText("Ok");

        showContent(contentView);
    }

    /**
     * Counterpart of showInfo that keeps the red button, labelled Ok, and hides the green one. It
     * accepts only an EmptyDialogCallback.
     */
    public void showInfoWithRedOk(Activity activity, String title, String message, EmptyDialogCallback callback)
    {
        if (showing)
            return;

        this.activity = activity;
        this.callback = callback;
        this.title = title;
        this.message = message;

        bindViews();

        spacer.setVisibility(View.GONE);
        greenButton.setVisibility(View.GONE);
        redButton.setText("Ok");

        showContent(contentView);
    }

    public void showConfirm(String title, String message, String greenButton, String redButton, PopupDialog.EmptyDialogCallback callback)
    {
        // Uses the application's current activity rather than a passed one. Passing both flags as
        // true sets hasIcons and makes the dialog cancelable.
        show(FrameworkApplication.getCurrentActivity(), title, message, greenButton, redButton, callback, true, true); // To show icons
    }

    public void show(View contentView)
    {
        showContent(contentView);
    }

    /**
     * Creates a new AlertDialog on each call and attaches DialogCancelListener so that cancelling
     * clears showing. The window width is set to the screen width minus 80 pixels, with height
     * wrapping the content, once the window exists after show(). Any exception is printed and
     * swallowed, leaving showing unchanged.
     */
    public void showContent(View contentView)
    {
        try
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.ExitDialogTheme);
            builder.setCancelable(cancelable);

            dialog = builder.create();
            dialog.setOnCancelListener(new DialogCancelListener(this));

            // Remove from the parent if already added
            ViewGroup currentParent = (ViewGroup) contentView.getParent();
            // A view that already has a parent cannot be added again, so it is detached from any
            // earlier dialog first.
            if (currentParent != null)
            {
                currentParent.removeView(contentView);
            }

            dialog.show();

            // Adjust width/height
            Window window = dialog.getWindow();
            if (window != null)
            {
                Point size = DisplayUtils.getScreenSize();
                int width = size.x - 80;
                window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            dialog.setContentView(contentView); // Custom layout
            showing = true;

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Receives the outcome when dismiss(boolean) runs. A cancel by back press or outside touch
     * calls neither method.
     */
    public interface DialogCallback
    {
        void onPositive();

        void onNegative();
    }

    /**
     * No-op callback for popups whose outcome needs no handling.
     */
    public static class EmptyDialogCallback implements DialogCallback
    {
        @Override
        public void onPositive()
        {
        }

        @Override
        public void onNegative()
        {
        }
    }
}
