/*
 * Answers a two-choice dialog for a WordEntry. It opens RuleDetailsActivity with either the
 * entry's first or its second word form and logs which form was chosen.
 */
package app.evrenex;

import com.galvator.galdalia.ui.main.rules.RuleDetailsActivity;
import com.galvator.libs.FrameworkApplication;

import popups.PopupDialog;
import analytics.Analytics;
import app.words.WordEntry;

// ====================================================================================================
public final class RuleNavigationListener implements PopupDialog.DialogCallback
{
    public final WordEntry entry;

    public RuleNavigationListener(WordEntry entry)
    {
        this.entry = entry;
    }

    @Override
    public void onPositive()
    {
        // First alternative
        FrameworkApplication.startActivityWithArgs(RuleDetailsActivity.class, entry.getFirstWordForm());
        // The logged label joins the normalized key and the chosen form. For example, key "affect"
        // and form "effect" give "affect - effect".
        Analytics.logEvent("access_rules", entry.getNormalizedKey() + " - " + entry.getFirstWordForm(), "wotd");
    }

    @Override
    public void onNegative()
    {
        // Second alternative
        FrameworkApplication.startActivityWithArgs(RuleDetailsActivity.class, entry.getSecondWordForm());
        Analytics.logEvent("access_rules", entry.getNormalizedKey() + " - " + entry.getSecondWordForm(), "wotd");
    }
}
