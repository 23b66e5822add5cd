/*
 * Lists every rule token held by WordStore in a RecyclerView and asks for a second back press
 * before leaving. The first press shows a styled snackbar, and its show and dismiss callbacks open
 * and close the window in which a second press exits. onResume loads an ad banner only when ads
 * are enabled and the device is online, and hides it otherwise. Theme effects are hidden in
 * onPause and restored in onResume. DisplayUtils.setupWindow runs on create and again each time
 * the window regains focus.
 */
package com.galvator.galdalia.ui.main.rules;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.ads2.AdsManager;

import app.audio.GameAudioManager;

import colors.ColorResolver;

import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.themes.AppThemeManager;
import com.galvator.galdalia.ui.themes.fx.ThemeFx;
import com.galvator.libs.FrameworkApplication;
import com.jetradarmobile.snowfall.SnowfallView;

import display.DisplayUtils;

import flags.AppFlags;

import app.game.ui.Holiday;

import java.util.ArrayList;

import network.NetworkUtils;

import app.rules.details.RuleListAdapter;

import app.words.WordStore;
import app.words.WordToken;

public class RulesActivity extends AppCompatActivity {

    public RecyclerView rulesList = null;
    public ArrayList<WordToken> rules;

    /**
     * Flipped by the snackbar callbacks rather than by the press itself, so it is true only while
     * the message is showing.
     */
    public boolean backPressedOnce = false;

    @Override
    public final void onBackPressed() {

        GameAudioManager.getInstance().playSound(2);

        // A second press made before the first message has appeared shows another message, because
        // the flag only changes in onShown.
        if (!backPressedOnce) {
            Snackbar backPressMessage = Snackbar.make(
                    findViewById(android.R.id.content),
                    getString(R.string.tap_back_again_to_exit),
                    Snackbar.LENGTH_SHORT
            );

            ColorStateList backgroundTint = ColorStateList.valueOf(ColorResolver.resolve(R.color.green));
            ViewGroup messageView = (ViewGroup) backPressMessage.getView();
            messageView.setBackgroundTintList(backgroundTint);
            int textColor = ColorResolver.resolve(R.color.white);
            ((SnackbarContentLayout) messageView.getChildAt(0)).getMessageView().setTextColor(textColor);
            BaseTransientBottomBar.BaseCallback<Snackbar> callback = new BaseTransientBottomBar.BaseCallback<Snackbar>() {
                @Override
                public void onDismissed(Snackbar o, int event) {
                    // Once the short message times out or is dismissed, the next press starts the
                    // two-press sequence over.
                    backPressedOnce = false;
                }

                @Override
                public void onShown(Snackbar o) {
                    backPressedOnce = true;
                }
            };
            backPressMessage.addCallback(callback);
            backPressMessage.show();
        } else {
            // A press while the message is showing runs the default back handling.
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Called before setContentView here, and called again from onWindowFocusChanged.
        DisplayUtils.setupWindow(this);

        this.setContentView(R.layout.activity_rules);

        FrameworkApplication.setCurrentActivity(this);

        rules = new ArrayList<>();
        // The list is the store's own token list, so the adapter shows exactly what WordStore
        // holds.
        rules = WordStore.getInstance().tokens;

        rulesList = (RecyclerView) findViewById(R.id.listViewRules);

        RuleListAdapter rulesListAdapter = new RuleListAdapter(rules);
        rulesList.setAdapter(rulesListAdapter);

        // Called after the adapter is attached, so the refresh reaches a list that is already on
        // screen.
        rulesListAdapter.refresh();
    }

    @Override
    public final void onPause() {
        super.onPause();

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
        // Both conditions must hold; for example, with ads enabled but no network, the banner is
        // hidden instead of loaded.
        if (AppFlags.adsEnabled && NetworkUtils.isOnline()) {
            AdView adView = (AdView) findViewById(R.id.adView);
            AdsManager.loadBanner(adView);
        }
        else {
            findViewById(R.id.adView).setVisibility(View.GONE);
        }

        if (AppThemeManager.getCurrentTheme().isValid()) {
            findViewById(R.id.theme_effects).setVisibility(View.VISIBLE);

            if (AppThemeManager.getCurrentTheme().getThemeType().equals(Holiday.XMAS)) {
                AppThemeManager.applySnowfall((SnowfallView) findViewById(R.id.theme_fx_xmas));
            } else if (AppThemeManager.getCurrentTheme().getThemeType().equals(Holiday.NEWYEAR)) {
                AppThemeManager.applySnowfall((SnowfallView) findViewById(R.id.theme_fx_newyear));
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Only regaining focus reapplies the window setup; losing focus does nothing beyond the
        // default handling.
        if (hasFocus) {
            DisplayUtils.setupWindow(this);
        }
    }
}
