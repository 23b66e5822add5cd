/*
 * Inflates the rule-detail layout and fills three text views from the WordGroup in rule: reading
 * as syntax, category as explanation and note as notes.
 */
package app.rules.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.words.WordGroup;

import com.galvator.galdalia.R;

/**
 * One pattern of a rule: its syntax, explanation and notes.
 */
public final class RuleDetailsFragment extends Fragment {
    public static final int defaultIndex = 0;
    /**
     * Assign before the view is created, or the empty default WordGroup is what gets shown.
     */
    public WordGroup rule = new WordGroup();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View root = inflater.inflate(R.layout.fragment_rule_details, container, false);
        ((TextView) root.findViewById(R.id.rule_syntax)).setText(rule.reading);
        ((TextView) root.findViewById(R.id.rule_explanation)).setText(rule.category);
        ((TextView) root.findViewById(R.id.rule_notes)).setText(rule.note);
        return root;
    }
}
