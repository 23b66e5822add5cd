/*
 * Answers a popup about HomeFragment's current word by opening RuleDetailsActivity for one of its
 * two forms: the first on the positive button, the second on the negative. Each choice logs an
 * "access_rules" event labelled with the word's normalized key and the chosen form, under "wotd".
 */
package ui.home;

import com.galvator.galdalia.ui.home.HomeFragment;
import com.galvator.galdalia.ui.main.rules.RuleDetailsActivity;
import com.galvator.libs.FrameworkApplication;

import analytics.Analytics;
import popups.PopupDialog;

public final class RuleClickHandler implements PopupDialog.DialogCallback {
    public final HomeFragment fragment;
    @Override
    public void onPositive() {
        // currentWord is read when the button is pressed, so the form opened is that of whatever
        // word the fragment holds then.
        FrameworkApplication.startActivityWithArgs(
                RuleDetailsActivity.class,
                new String[] {fragment.currentWord.getFirstWordForm()}
        );
        Analytics.logEvent( "access_rules",
                fragment.currentWord.getNormalizedKey() + " - " + fragment.currentWord.getFirstWordForm(), "wotd"
        );
    }

    @Override
    public void onNegative() {
        FrameworkApplication.startActivityWithArgs(
                RuleDetailsActivity.class,
                new String[] {fragment.currentWord.getSecondWordForm()}
        );
        Analytics.logEvent( "access_rules",
                fragment.currentWord.getNormalizedKey() + " - " + fragment.currentWord.getSecondWordForm(), "wotd"
        );

    }

    public RuleClickHandler(final HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

}
