/*
 * Shows the list of games with an optional ad banner. onCreateView looks up the banner and the
 * list into a GamesBinding and throws if either is absent. onViewCreated takes the activity-wide
 * StatusViewModel, observes its status and marks loading. onStart then fills gameItems once,
 * creates the GameAdapter, loads the banner and clears the loading flag. Which games appear
 * depends on the premium and limitedMode fields, the network state and whether an app theme is
 * active.
 */
package com.galvator.galdalia.ui.games;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import views.ViewFinder;

import com.google.android.gms.ads.AdView;
import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.events.EventActivity;
import com.galvator.galdalia.ui.main.games.matching.GameMatching;
import com.galvator.galdalia.ui.main.games.sayit.SayIt;
import com.galvator.galdalia.ui.main.games.balloons.SaveBalloons;
import com.galvator.galdalia.ui.main.games.dorvitro.DorviTro;
import com.galvator.galdalia.ui.speak2me.Speak2MeActivity;
import com.galvator.galdalia.ui.themes.AppThemeData;
import com.galvator.galdalia.ui.themes.AppThemeManager;

import observers.AdapterListener;

import shared.GamesBinding;

import network.NetworkUtils;

import java.util.ArrayList;

import app.dictionary.SwitchClickListener2;

import app.status.StatusViewModel;

import colors.ColorResolver;

import flags.AppFlags;

import app.ads2.AdsManager;

import gamelist.GameAdapter;
import gamelist.GameItem;

public class GamesFragment extends Fragment {
    public static final int DEFAULT_VALUE = 0;
    public int phase = 1;
    /**
     * Copied only onto the speak2me item when the list is built.
     */
    public String filter = "";
    public GamesBinding binding;
    public StatusViewModel viewModel;
    /**
     * Read only when the list is first built; changing it later has no effect while loaded stays
     * true.
     */
    public boolean premium = false;
    public boolean limitedMode = false;
    /**
     * Set after the first build and never reset in this class, so a recreated view reuses the
     * existing list and adapter.
     */
    public boolean loaded = false;
    public final ArrayList<GameItem> gameItems = new ArrayList<>();
    /**
     * Kept across view recreation; onCreateView attaches it to each new list.
     */
    public GameAdapter adapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_games, container, false);
        // missingId follows the lookup in progress, so the exception names the first view not
        // found, e.g. rvGameList when the banner exists but the list does not.
        int missingId = R.id.adViewMainBanner;
        AdView adView = (AdView) ViewFinder.findChildViewById(R.id.adViewMainBanner, view);
        if (adView != null) {
            missingId = R.id.rvGameList;
            RecyclerView gameList = (RecyclerView) ViewFinder.findChildViewById(R.id.rvGameList, view);
            if (gameList != null) {
                binding = new GamesBinding((FrameLayout) view, adView, gameList);
                // onStart skips the build once loaded is true, so an adapter kept from an earlier
                // view must be attached here or the new list would stay empty.
                if (adapter != null) {
                    gameList.setAdapter(adapter);
                }
                return (FrameLayout) binding.root;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (!loaded) {
            gameItems.clear();

            GameItem speakItem = new GameItem(
                "speak2me",
                Speak2MeActivity.class,
                getString(R.string.speak_to_me),
                    getString(R.string.speak_to_me_des),
                    -1,
                    R.drawable.big_speak2me,
                    new int[] {
                            R.color.amber
                    });
            speakItem.filter = filter;
            gameItems.add(speakItem);

            // With limitedMode set, only speak2me is listed. Otherwise a non-premium user who is
            // online with an active theme gets six items: speak2me, event, matching, wmi, sayit
            // and balloons. A premium user gets four, without event and wmi.
            if (!limitedMode) {
                if (!premium && NetworkUtils.isOnline() && AppThemeManager.isThemeActive()) {
                    final AppThemeData theme = AppThemeManager.getCurrentTheme();
                    gameItems.add(new GameItem("event", EventActivity.class, theme.name, theme.des,
                            theme.getIconUrl(), theme.getThumbnailUrl(), new ColorStateList[]{
                            theme.getTitleColorList(),
                            ColorResolver.toColorStateList(theme.desColor)
                    }));
                }
                // For premium users who are online with an active theme, the matching entry takes
                // the theme's description, icon, thumbnail and colours; in every other case it
                // uses its own strings and drawables.
                if (premium && NetworkUtils.isOnline() && AppThemeManager.isThemeActive()) {
                    final AppThemeData theme = AppThemeManager.getCurrentTheme();
                    if (!limitedMode) {
                        gameItems.add(new GameItem("matching", GameMatching.class, getString(R.string.matching), theme.des,
                                theme.getIconUrl(), theme.getThumbnailUrl(), new ColorStateList[]{
                                theme.getTitleColorList(),
                                ColorResolver.toColorStateList(theme.desColor)
                        }));
                    }
                } else {
                    gameItems.add(new GameItem("matching", GameMatching.class, getString(R.string.matching), getString(R.string.matching_des),
                            R.drawable.ic_matching, R.drawable.big_matching, new int[] {
                            R.color.amber
                    }));
                }

                if (!premium) {
                    gameItems.add(new GameItem("wmi", DorviTro.class, getString(R.string.dorvitro), getString(R.string.dorvitro_des),
                            R.drawable.ic_dorvitro, R.drawable.big_dorvitro, new int[] {
                            R.color.white
                    }));
                }

                gameItems.add(new GameItem("sayit", SayIt.class, getString(R.string.say_it), getString(R.string.say_it_des),
                                        R.drawable.ic_typit, R.drawable.sayit_game_bg, new int[] {
                                R.color.white
                        }));
                gameItems.add(new GameItem("balloons", SaveBalloons.class, getString(R.string.save_balloons), getString(R.string.save_balloons_des),
                        R.drawable.balloon, R.drawable.balloon, new int[] {R.color.white}));
            }

            // Created only once per fragment instance, after gameItems is filled, and attached to
            // the current list.
            if (adapter == null) {
                adapter = new GameAdapter(gameItems, new SwitchClickListener2(1, this));
                ((RecyclerView) binding.rvGameList).setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

            ((AdView) binding.adViewMainBanner).setVisibility(AppFlags.adsEnabled ? View.VISIBLE : View.GONE);
            // When ads are disabled the banner is hidden and never loaded; both steps happen only
            // on the first build.
            if (AppFlags.adsEnabled) {
                AdsManager.loadBanner((AdView) binding.adViewMainBanner);
            }

            loaded = true;
        }

        // Runs on every start, unlike the build above, so the loading flag set in onViewCreated is
        // cleared each time.
        viewModel.setLoading(false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so this fragment shares one StatusViewModel with any other
        // fragment of that activity that requests it.
        viewModel = new ViewModelProvider(requireActivity()).get(StatusViewModel.class);
        // Status updates reach AdapterListener only while this view is alive, because they are
        // bound to the view lifecycle owner.
        viewModel.status.observe(getViewLifecycleOwner(), new AdapterListener(this));
        viewModel.setLoading(true);
    }
}
