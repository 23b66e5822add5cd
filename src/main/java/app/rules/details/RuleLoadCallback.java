/*
 * Drives the rule details screen through one letter's sync. onStart shows the loading box at 0%,
 * and onProgress passes each percentage to the activity. onSuccess turns each JSON row into a
 * WordGroup, puts the list and the letter on the activity's rule, shows it and hides the box.
 * onError only hides the box.
 */
package app.rules.details;

import android.view.View;

import app.loader.SyncManager;
import app.words.WordGroup;

import com.galvator.galdalia.ui.main.rules.RuleDetailsActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import util.StringUtils;

/**
 * Loads the rules of one letter (from the cache file or the server) into the details screen,
 * caching a server answer under rule-by-letter-<letter>.json.
 */
public final class RuleLoadCallback implements SyncManager.SyncListener {
    public final RuleDetailsActivity activity;

    public RuleLoadCallback(RuleDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.ensureLoadingViews();
        activity.loadingBox.setVisibility(View.VISIBLE);
        activity.updateProgress(0);
    }

    @Override
    public void onProgress(int percent) {
        activity.updateProgress(percent);
    }

    @Override
    public void onSuccess(JSONArray result) {
        // The letter is used both in the cache key and as the rule's text. For example, "a" gives
        // the key "rule-by-letter-a.json".
        String letter = activity.ruleQuery.getFirstWordForm();
        String cacheKey = StringUtils.concat("rule-by-letter-", letter, ".json");
        ArrayList<WordGroup> patterns = new ArrayList<>();
        try {
            // Every row must carry all five keys, because getInt and getString throw JSONException
            // when a key is missing. That exception ends the loop, so later rows are dropped and
            // the cache is not written, while patterns keeps the rows parsed so far.
            for (int i = 0; i < result.length(); i++) {
                JSONObject row = result.getJSONObject(i);
                WordGroup pattern = new WordGroup();
                pattern.rank = row.getInt("id");
                pattern.word = row.getString("letter");
                pattern.reading = row.getString("syntax");
                pattern.category = row.getString("explanation");
                pattern.note = row.getString("notes");
                patterns.add(pattern);
            }
            // The answer is written only when nothing is cached under this key yet, so an existing
            // entry is never overwritten here.
            if (!SyncManager.isCached(cacheKey)) {
                SyncManager.writeCache(cacheKey, result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs even after a parse failure, so the screen shows whatever rows were parsed,
        // which may be none.
        activity.rule.text = letter;
        activity.rule.meanings = patterns;
        activity.showRule();
        activity.loadingBox.setVisibility(View.GONE);
    }

    @Override
    public void onError(String message) {
        activity.ensureLoadingViews();
        activity.loadingBox.setVisibility(View.GONE);
    }
}
