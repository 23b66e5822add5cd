/*
 * Holds the settings profile box's views in final public fields assigned once by the constructor:
 * pbProfileSync, the only ProgressBar, and five TextViews.
 */
package app.binding;

import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** Views of the profile box (settings_profile), looked up by hand in SettingsFragment.onCreateView. */
public final class SettingsProfileBinding {
    public final ConstraintLayout rootView;
    public final ProgressBar pbProfileSync;
    public final TextView tvSettingsProfileUnresolved;
    public final TextView tvSettingsProfileWordlistTopTen;
    public final TextView tvSettingsProfileWordlistViewDetail;
    public final TextView tvSettingsUserProfileReset;
    public final TextView tvSettingsUserProfileSync;

    /**
     * Stores the arguments in field order without checks. The five TextViews are consecutive, so a
     * swap between them compiles and wires the wrong view.
     */
    public SettingsProfileBinding(ConstraintLayout rootView, ProgressBar pbProfileSync, TextView tvSettingsProfileUnresolved, TextView tvSettingsProfileWordlistTopTen, TextView tvSettingsProfileWordlistViewDetail, TextView tvSettingsUserProfileReset, TextView tvSettingsUserProfileSync) {
        this.rootView = rootView;
        this.pbProfileSync = pbProfileSync;
        this.tvSettingsProfileUnresolved = tvSettingsProfileUnresolved;
        this.tvSettingsProfileWordlistTopTen = tvSettingsProfileWordlistTopTen;
        this.tvSettingsProfileWordlistViewDetail = tvSettingsProfileWordlistViewDetail;
        this.tvSettingsUserProfileReset = tvSettingsUserProfileReset;
        this.tvSettingsUserProfileSync = tvSettingsUserProfileSync;
    }
}
