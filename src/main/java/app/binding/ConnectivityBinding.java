/*
 * Holds the views of the home screen's offline and notification box in final public fields, set
 * once by the constructor from views the caller has already found.
 */
package app.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of the offline / notification box on the home screen.
 */
public final class ConnectivityBinding {
    public final ConstraintLayout rootView;
    public final TextView btnHomeNotificationAction;
    public final TextView tvHomeNotificationHide;
    public final TextView tvHomeNotificationMessage;
    public final TextView tvHomeNotificationTitle;

    /**
     * Stores each argument exactly as given, with no lookup or null check, so a null view becomes
     * a null field that callers must guard against.
     */
    public ConnectivityBinding(ConstraintLayout rootView, TextView btnHomeNotificationAction,
            TextView tvHomeNotificationHide, TextView tvHomeNotificationMessage, TextView tvHomeNotificationTitle) {
        this.rootView = rootView;
        this.btnHomeNotificationAction = btnHomeNotificationAction;
        this.tvHomeNotificationHide = tvHomeNotificationHide;
        this.tvHomeNotificationMessage = tvHomeNotificationMessage;
        this.tvHomeNotificationTitle = tvHomeNotificationTitle;
    }
}
