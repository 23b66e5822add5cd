package og;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

/**
 * The age gate shown on the home screen until it is accepted (config "am"). The home activity
 * inflates layout age_gate into view, wires the four buttons and shows dialog; one static instance
 * is reused.
 */
public final class AgeGateDialog {
    public static AgeGateDialog instance;

    public Activity activity;
    public View view;
    public TextView termsButton;
    public TextView eulaButton;
    public TextView privacyButton;
    public TextView acceptButton;
    public AlertDialog dialog;
}
