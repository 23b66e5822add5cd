/*
 * Binds a list of WordToken rules to rows that show text as the letter and pronunciation as the
 * summary. Each holder keeps the token it last bound, so a tap launches RuleDetailsActivity with
 * extras taken from that token. The list is held by reference, so callers change it and then call
 * refresh to redraw every row.
 */
package app.rules.details;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.words.WordToken;

import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.main.rules.RuleDetailsActivity;

import java.util.ArrayList;

/**
 * One row per rule: its letters and summary. A tap opens the rule's details.
 */
public final class RuleListAdapter extends RecyclerView.Adapter<RuleListAdapter.RuleHolder> {
    public final ArrayList<WordToken> rules;

    public RuleListAdapter(ArrayList<WordToken> rules) {
        this.rules = rules;
    }

    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder never runs against it.
        return rules == null ? 0 : rules.size();
    }

    @Override
    public RuleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RuleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rule, parent, false));
    }

    @Override
    public void onBindViewHolder(RuleHolder holder, int position) {
        WordToken rule = rules.get(position);
        // Rebinding on scroll replaces this, so a tap opens the rule the row currently shows.
        holder.rule = rule;
        holder.letter.setText(rule.text);
        holder.summary.setText(rule.pronunciation);
    }

    public static final class RuleHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView letter;
        public final TextView summary;
        public WordToken rule;

        public RuleHolder(View root) {
            super(root);
            letter = root.findViewById(R.id.rule_letter);
            summary = root.findViewById(R.id.rule_summary);
            // The whole row is the tap target.
            root.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(view.getContext(), RuleDetailsActivity.class);
            intent.putExtra("word", rule.text);
            // "word" and "data" both carry the rule's text, while "ruleid" carries its score.
            intent.putExtra("ruleid", rule.score);
            intent.putExtra("data", rule.text);
            view.getContext().startActivity(intent);
        }
    }
}
