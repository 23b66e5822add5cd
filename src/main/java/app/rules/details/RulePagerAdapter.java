/*
 * Serves one RuleDetailsFragment per entry of rule.meanings, reading the list again on each call
 * rather than copying it.
 */
package app.rules.details;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.words.WordToken;

/**
 * One page per pattern of the rule, titled by the pattern's syntax.
 */
public final class RulePagerAdapter extends FragmentPagerAdapter {
    public final WordToken rule;

    public RulePagerAdapter(FragmentManager fragmentManager, WordToken rule) {
        // With this behavior only the visible page is resumed, and the other pages stay at the
        // started state.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.rule = rule;
    }

    @Override
    public Fragment getItem(int position) {
        RuleDetailsFragment page = new RuleDetailsFragment();
        page.rule = rule.meanings.get(position);
        return page;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so getItem and getPageTitle are not reached before
        // meanings is set.
        return rule.meanings == null ? 0 : rule.meanings.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return rule.meanings.get(position).reading;
    }
}
