/*
 * Shows the details of one rule: onCreate turns the intent extras into a WordEntry query, and
 * onStart uses that query to find the rule. If WordStore already holds a token for the query's
 * first word form, its matching groups are attached and the rule is shown at once. Otherwise a
 * placeholder token is set and the data is read from a cache file, requested over HTTP, or, when
 * offline, an offline notice is shown. Both loads report to a RuleLoadCallback holding this
 * activity, and the loading box, bar and percent label are looked up lazily by ensureLoadingViews.
 * onPause and onResume hide and restore theme effects and the ad banner.
 */
package com.galvator.galdalia.ui.main.rules;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.ads2.AdsManager;

import app.audio.GameAudioManager;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.themes.AppThemeManager;
import com.galvator.galdalia.ui.themes.fx.ThemeFx;
import com.galvator.libs.FrameworkApplication;
import com.jetradarmobile.snowfall.SnowfallView;

import flags.AppFlags;

import app.game.ui.Holiday;

import http.HttpRequest;

import java.util.ArrayList;

import app.loader.CacheKeys.ApiConfig;
import app.loader.JsonLoadNotifyTask;
import app.loader.JsonResultHandler1to100;
import app.loader.SyncManager;

import navigation.NavigationHelper;

import network.NetworkUtils;

import app.rules.details.RuleLoadCallback;
import app.rules.details.RulePagerAdapter;

import util.StringUtils;

import app.words.WordEntry;
import app.words.WordGroup;
import app.words.WordStore;
import app.words.WordToken;

public class RuleDetailsActivity extends AppCompatActivity {
    /**
     * The stored token when onStart finds one, otherwise an empty WordToken set while the data
     * loads.
     */
    public WordToken rule;
    public ViewPager viewPager;
    /**
     * Filled in onCreate; onStart reads it, which depends on onCreate having run first.
     */
    public WordEntry ruleQuery;

    public boolean loaded = false;

    /**
     * These three stay null until ensureLoadingViews first runs.
     */
    public View loadingBox;
    public TextView loadingPercent;
    public ProgressBar loadingProgressBar;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_rules_details);

        FrameworkApplication.setCurrentActivity(this);

        Intent intent = getIntent();
        intent.getStringExtra("letter");
        String ruleText = intent.getStringExtra("word");
        // A missing "ruleid" extra gives 0.
        int ruleId = intent.getIntExtra("ruleid", 0);

        String queryText = intent.getStringExtra("data");

        ruleQuery = new WordEntry();

        // The extras map as data to spelling, word to rawKey and ruleid to priority.
        ruleQuery.spelling = queryText;
        ruleQuery.rawKey = ruleText;
        ruleQuery.priority = ruleId;
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Both snowfall views are hidden for either holiday, since onResume starts only the one
        // that matches the current theme.
        if (AppThemeManager.getCurrentTheme().isValid()) {
            findViewById(R.id.theme_effects).setVisibility(View.GONE);

            if (AppThemeManager.getCurrentTheme().getThemeType().equals(Holiday.XMAS) || AppThemeManager.getCurrentTheme().getThemeType().equals(Holiday.NEWYEAR)) {
                ThemeFx.hideSnowfall((SnowfallView) findViewById(R.id.theme_fx_xmas));
                ThemeFx.hideSnowfall((SnowfallView) findViewById(R.id.theme_fx_newyear));
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        FrameworkApplication.setCurrentActivity(this);
        // The banner is loaded only when ads are enabled; if they are not, onStart hides it.
        if (AppFlags.adsEnabled) {
            View bannerView = findViewById(R.id.adViewMainBanner);
            if (AppFlags.adsEnabled) {
                AdView adView = (AdView)bannerView;
                AdsManager.loadBanner(adView);
            }
        }

        if (AppThemeManager.getCurrentTheme().isValid()) {
            findViewById(R.id.theme_effects).setVisibility(View.VISIBLE);

            // Only the snowfall view that matches the current holiday is started.
            if (AppThemeManager.getCurrentTheme().getThemeType().equals(Holiday.XMAS)) {
                AppThemeManager.applySnowfall((SnowfallView) findViewById(R.id.theme_fx_xmas));
            } else if (AppThemeManager.getCurrentTheme().getThemeType().equals(Holiday.NEWYEAR)) {
                AppThemeManager.applySnowfall((SnowfallView) findViewById(R.id.theme_fx_newyear));
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Plays sound 2 and passes closing to NavigationHelper instead of the default back
        // handling.
        GameAudioManager.getInstance().playSound(2);
        NavigationHelper.open(this).close();
    }

    @Override
    public final void onStart() {
        super.onStart();

        if (!loaded) {
            ensureLoadingViews();
            loadingBox.setVisibility(View.VISIBLE);

            // check exists in dictionary
            WordStore dictionary = WordStore.getInstance();
            // indexOf compares with WordToken.equals, so a match depends on how a token built from
            // the first word form equals a stored one.
            int index = dictionary.tokens.indexOf(new WordToken(ruleQuery.getFirstWordForm()));
            WordToken storedRule;
            if (index == -1) {
                storedRule = null;
            } else {
                storedRule = dictionary.tokens.get(index);
            }
            rule = storedRule;
            // Starts true and is cleared only in the offline branch below.
            boolean requested = true;
            if (storedRule != null) {
                String ruleText = rule.text;

                // Gathers every group whose word equals the rule text; for example, groups with
                // words "a", "b", "a" and rule text "a" give two meanings.
                ArrayList<WordGroup> items = new ArrayList<>();
                for (WordGroup item : WordStore.getInstance().groups) {
                    if (item.word.equals(ruleText)) {
                        items.add(item);
                    }
                }

                storedRule.meanings = items;
                if (rule != null) {
                    showRule();
                }

                ensureLoadingViews();
                loadingBox.setVisibility(View.GONE);

            } else {

                // A non-null placeholder, so rule is set while the load is still running.
                rule = new WordToken();

                ensureLoadingViews();
                loadingBox.setVisibility(View.VISIBLE);

                String letter = ruleQuery.getFirstWordForm();

                RuleLoadCallback callback = new RuleLoadCallback(this);

                // For a first word form "k" the key is "rule-by-letter-k.json".
                String cacheKey = StringUtils.concat("rule-by-letter-", letter, ".json");

                // A cached file takes priority over the network. The read is posted to the main
                // looper, so it runs after onStart returns rather than inside it.
                if (SyncManager.isCached(cacheKey)) {
                    callback.onStart();

                    Handler handler = new Handler(Looper.getMainLooper());

                    JsonLoadNotifyTask task = new JsonLoadNotifyTask(cacheKey, callback);

                    handler.post(task);
                } else if (NetworkUtils.isOnline()) {
                    // Progress is set to 1 before the request is sent, so the bar moves off zero
                    // at once.
                    callback.onStart();
                    callback.onProgress(1);

                    HttpRequest.Builder builder = new HttpRequest.Builder<>(ApiConfig.BASE_URL);
                    builder.addParam("a", "r");
                    builder.addParam("l", letter);
                    builder.tag = "req_dl_sl";
                    builder.priority = 4;
                    // The handler wraps the same callback that the cached path uses, so both paths
                    // report through it.
                    new HttpRequest<>(builder).send(new JsonResultHandler1to100(callback));
                } else {
                    // No cache and no network: nothing is requested, the box is hidden and the
                    // offline notice is shown.
                    loadingBox.setVisibility(View.GONE);
                    NetworkUtils.showOffline();
                    requested = false;
                }

            }

            // The on-screen button calls onBackPressed, so it plays the same sound and closes the
            // screen the same way.
            ImageButton goBack = (ImageButton) findViewById(R.id.btn_rules_details_back);

            goBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            if (!AppFlags.adsEnabled) {
                findViewById(R.id.adViewMainBanner).setVisibility(View.GONE);
            }

            // This is set even while data is still loading, so a later onStart starts no second
            // request. Offline with no cache file, it stays false so a later onStart tries again.
            loaded = requested;
        }

    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Needs rule to be non-null; it sets the title from the token text and builds a new pager
     * adapter over it. setupWithViewPager then fills the tabs from the adapter's page titles.
     */
    public final void showRule() {
        TextView ruleTitle = (TextView) findViewById(R.id.rule_title);

        ruleTitle.setText(rule.text);

        viewPager = (ViewPager) findViewById(R.id.viewPagerRuleDetails);

        RulePagerAdapter pagerAdapter = new RulePagerAdapter(getSupportFragmentManager(), rule);
        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = (TabLayout)findViewById(R.id.tab_rule_patterns);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * All three views are looked up together, keyed only on loadingBox being null.
     */
    public final void ensureLoadingViews() {
        if (loadingBox == null) {
            loadingBox = findViewById(R.id.main_loading_box);
            loadingProgressBar = (ProgressBar) findViewById(R.id.main_loading_progress_bar);
            loadingPercent = (TextView) findViewById(R.id.main_loading_percent);
        }
    }

    /**
     * A value of 42 sets the bar to 42 and the label to "42%", since %% prints a literal percent
     * sign.
     */
    public final void updateProgress(int value) {
        ensureLoadingViews();
        loadingProgressBar.setProgress(value);
        loadingPercent.setText(String.format("%d%%", value));
    }
}
