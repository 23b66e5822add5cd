/*
 * onCreateView resolves every required view into a HomeBinding, including a nested
 * WordOfDayBinding for the word card, and throws if any is absent. onViewCreated fetches the
 * shared StatusViewModel, sets loading and resets the per-view state. The onStart that follows
 * fills the menu and lesson lists, attaches their adapters, shows today's date, wires the card's
 * click handlers and starts loadWordOfTheDay. The fetch result lands in wotdCallback, which falls
 * back to a random local word when the served word is unusable and schedules a retry on error.
 * bindWord writes the chosen entry into the card.
 */
package com.galvator.galdalia.ui.home;

import analytics.Analytics;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import views.ViewFinder;

import app.binding.HomeBinding;
import bindings.WordOfDayBinding;

import com.google.android.gms.ads.AdView;
import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.main.common.CommonScrollingActivity;
import com.galvator.galdalia.ui.study.LessonData;
import com.galvator.galdalia.ui.study.LessonManager;
import com.galvator.galdalia.ui.themes.AppThemeData;
import com.galvator.galdalia.ui.themes.AppThemeManager;

import app.loader.CacheKeys.ApiConfig;

import http.HttpRequest;

import app.ui.listeners.ViewClickDispatcher;

import network.NetworkUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.ui.action.ClickHandler;

import app.dictionary.Holders;
import app.dictionary.HomeClickDispatcher;
import app.dictionary.PracticeClickDispatcher;
import app.dictionary.SearchResultListener;

import app.words.WordEntry;
import app.words.WordStore;

import app.menu.MenuAdapter;
import app.menu.MenuItem2;

import app.menu2.MenuClickListener;

import app.status.StatusViewModel;

import app.utils.HorizontalScrollInterceptor;

import text.HtmlUtils;

import app.ads2.AdsManager;

import ui.home.HomeTagClickListener;

import colors.ColorResolver;

import flags.AppFlags;

import app.util.misc.MiscUtils;

/**
 * Home screen with a word-of-the-day card, a lesson list, a menu list and an optional ad banner.
 * The lists and the word are loaded once per fragment view.
 */
public class HomeFragment extends Fragment {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Ten seconds between a failed word fetch and the next attempt.
     */
    public static final long WOTD_RETRY_DELAY_MS = 10000;
    public HomeBinding binding;
    public StatusViewModel viewModel;
    public MenuAdapter menuAdapter;
    public MenuAdapter lessonAdapter;

    /**
     * Set to WordEntry.EMPTY while a fetch is pending, then to the entry shown on the card.
     */
    public WordEntry currentWord;

    /**
     * Reset in onViewCreated and set at the end of the first onStart for each view.
     */
    public boolean loaded = false;
    /**
     * The same list objects are passed to the adapters, and each is cleared before it is refilled.
     */
    public final ArrayList<MenuItem2> menuItems = new ArrayList<>();
    public final ArrayList<MenuItem2> lessonItems = new ArrayList<>();

    /**
     * Passed to the fetch in loadWordOfTheDay, wrapped in a SearchResultListener; it fills the
     * card on success and schedules a retry on error.
     */
    public final Holders wotdCallback = new Holders() {
        @Override
        public void onWordLoaded(TextHolder data) {
            // The served text is shown at once and the other two fields are cleared; bindWord
            // below replaces all three.
            binding.content.tvWord.setText(data.word);
            binding.content.tvPronunciation.setText("");
            binding.content.tvMeaning.setText("");

            // The served word is kept only if the local store has an entry containing it and the
            // word is neither blank nor "-n/a-" in any letter case; otherwise a local word
            // replaces it.
            currentWord = WordStore.getInstance().findEntryContaining(data.word);
            if (currentWord == null || data.word.trim().isEmpty() || data.word.trim().equalsIgnoreCase("-n/a-")) {
                // Draws random entries until one has a non-empty rawKey; the loop has no limit, so
                // it depends on the store holding at least one such entry.
                while (true) {
                    currentWord = WordStore.getInstance().pickSafeRandomEntry();
                    if (!currentWord.rawKey.isEmpty()) {
                        break;
                    }
                }
                final String normalized = currentWord.getNormalizedKey();
                // When online, the replacement's normalized key is sent to the same
                // word-of-the-day URL with a=set, tagged req_wotd_submit; no listener is passed,
                // so the response is not read here.
                if (NetworkUtils.isOnline()) {
                    final String wotdRegisterUrl = ApiConfig.wotdUrl;
                    String key = "req_wotd_submit";
                    HttpRequest.RequestBuilder2 builder = new HttpRequest.RequestBuilder2<>(wotdRegisterUrl);
                    builder.addParam("a", "set");
                    builder.addParam("w", normalized);
                    builder.tag = key;
                    builder.type = 2;
                    new HttpRequest<>(builder).execute();
                }
            }
            // Runs in both cases, so the card ends up showing either the matched entry or the
            // replacement.
            bindWord(currentWord);
            binding.content.progressLoading.setVisibility(View.GONE);
        }

        @Override
        public void onWordError(String errorMessage) {
            // The word field shows the retry notice, and the error text goes into the
            // pronunciation field after an "err: " prefix.
            binding.content.tvWord.setText(getString(R.string.home_retrying));
            binding.content.tvPronunciation.setText("err: " + errorMessage);
            binding.content.tvMeaning.setText("");
            binding.content.progressLoading.setVisibility(View.GONE);
            // Retries after WOTD_RETRY_DELAY_MS, so a failing server is not asked again at once.
            // Offline, loadWordOfTheDay binds a local word instead of fetching, which ends the loop;
            // a card that is no longer attached keeps the retry until it is attached again.
            binding.content.root.postDelayed(HomeFragment.this::loadWordOfTheDay, WOTD_RETRY_DELAY_MS);
        }
    };

    /**
     * The definition, colour-marked by toColorHtml, goes into the word field, the cleaned text
     * into the pronunciation field and the first translation into the meaning field, all rendered
     * as HTML. The entry is also stored as the tag of the card's root.
     */
    public final void bindWord(WordEntry entry) {
        binding.content.root.setTag(entry);
        HtmlUtils.setHtml(binding.content.tvWord, MiscUtils.toColorHtml(entry.definition));
        HtmlUtils.setHtml(binding.content.tvPronunciation, entry.getCleanedText());
        HtmlUtils.setHtml(binding.content.tvMeaning, entry.getFirstTranslation());

        // The card is shown only while online, so the offline path of loadWordOfTheDay binds its
        // word into a hidden card.
        binding.content.root.setVisibility(NetworkUtils.isOnline() ? View.VISIBLE : View.GONE);
    }

    /**
     * Online, it clears the card, shows the spinner and fetches with a=fetch, tagged
     * req_wotd_fetch, passing wotdCallback for the result. Offline, it binds a random local entry
     * at once, without the non-empty rawKey check that wotdCallback applies.
     */
    public final void loadWordOfTheDay() {
        if (NetworkUtils.isOnline()) {
            if (NetworkUtils.isOnline()) {
                Holders callback = wotdCallback;
                if (callback != null) {
                    // The card stays empty and loading until wotdCallback fills it or reports an
                    // error.
                    currentWord = WordEntry.EMPTY;
                    binding.content.tvWord.setText("");
                    binding.content.tvPronunciation.setText("");
                    binding.content.tvMeaning.setText("");
                    binding.content.progressLoading.setVisibility(View.VISIBLE);
                }
                final String wotdFetchUrl = ApiConfig.wotdUrl;
                String key = "req_wotd_fetch";
                HttpRequest.RequestBuilder2 builder = new HttpRequest.RequestBuilder2<>(wotdFetchUrl);
                builder.addParam("a", "fetch");
                builder.tag = key;
                builder.type = 2;
                new HttpRequest<>(builder).execute(new SearchResultListener(callback));
            }
        } else {
            currentWord = WordStore.getInstance().pickSafeRandomEntry();
            bindWord(currentWord);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lessons, container, false);
        // Two trackers record the lookup in progress: missingId for views in the fragment layout
        // and missingWotdId for views inside the word card, so the exception names the first
        // absent view.
        int missingId = R.id.adViewMainBanner;
        AdView adView = (AdView) ViewFinder.findChildViewById(R.id.adViewMainBanner, view);
        findViews:
        {
            if (adView != null) {
                missingId = R.id.menu_item_wotd;
                View wotdView = ViewFinder.findChildViewById(R.id.menu_item_wotd, view);
                if (wotdView != null) {
                    int missingWotdId = R.id.box_wotd;
                    // The card box and the title are only checked for presence; neither is kept in
                    // the binding.
                    if ((CardView) ViewFinder.findChildViewById(R.id.box_wotd, wotdView) != null) {
                        missingWotdId = R.id.box_wotd_content;
                        RelativeLayout boxContent = (RelativeLayout) ViewFinder.findChildViewById(R.id.box_wotd_content, wotdView);
                        if (boxContent != null) {
                            missingWotdId = R.id.img_wotd_practice;
                            ImageView imgPractice = (ImageView) ViewFinder.findChildViewById(R.id.img_wotd_practice, wotdView);
                            if (imgPractice != null) {
                                missingWotdId = R.id.img_wotd_refresh;
                                ImageView imgRefresh = (ImageView) ViewFinder.findChildViewById(R.id.img_wotd_refresh, wotdView);
                                if (imgRefresh != null) {
                                    missingWotdId = R.id.img_wotd_translate;
                                    ImageView imgTranslate = (ImageView) ViewFinder.findChildViewById(R.id.img_wotd_translate, wotdView);
                                    if (imgTranslate != null) {
                                        missingWotdId = R.id.tv_new_topbar_wotd_meaning;
                                        TextView tvMeaning = (TextView) ViewFinder.findChildViewById(R.id.tv_new_topbar_wotd_meaning, wotdView);
                                        if (tvMeaning != null) {
                                            missingWotdId = R.id.tv_new_topbar_wotd_pronunciation;
                                            TextView tvPronunciation = (TextView) ViewFinder.findChildViewById(
                                                    R.id.tv_new_topbar_wotd_pronunciation, wotdView);
                                            if (tvPronunciation != null) {
                                                missingWotdId = R.id.tv_new_topbar_wotd_title;
                                                if ((TextView) ViewFinder.findChildViewById(R.id.tv_new_topbar_wotd_title, wotdView) != null) {
                                                    missingWotdId = R.id.tv_new_topbar_wotd_today;
                                                    TextView tvToday = (TextView) ViewFinder.findChildViewById(
                                                            R.id.tv_new_topbar_wotd_today, wotdView);
                                                    if (tvToday != null) {
                                                        missingWotdId = R.id.tv_new_topbar_wotd_word;
                                                        TextView tvWord = (TextView) ViewFinder.findChildViewById(
                                                                R.id.tv_new_topbar_wotd_word, wotdView);
                                                        if (tvWord != null) {
                                                            missingWotdId = R.id.wotd_loading;
                                                            ProgressBar progressLoading = (ProgressBar) ViewFinder.findChildViewById(
                                                                    R.id.wotd_loading, wotdView);
                                                            if (progressLoading != null) {
                                                                RelativeLayout wotdRoot = (RelativeLayout) wotdView;
                                                                WordOfDayBinding content = new WordOfDayBinding(wotdRoot, boxContent,
                                                                        imgPractice, imgRefresh, imgTranslate, tvMeaning,
                                                                        tvPronunciation, tvToday, tvWord, progressLoading);
                                                                // Once the card is complete, the two lists are
                                                                // looked up in the fragment layout. If either is
                                                                // missing, break findViews skips the card error and
                                                                // the outer throw names the missing list, e.g.
                                                                // rvMenuItems when only that list is absent.
                                                                missingId = R.id.rvLessons;
                                                                RecyclerView lessonList = (RecyclerView) ViewFinder.findChildViewById(
                                                                        R.id.rvLessons, view);
                                                                if (lessonList != null) {
                                                                    missingId = R.id.rvMenuItems;
                                                                    RecyclerView menuList = (RecyclerView) ViewFinder.findChildViewById(
                                                                            R.id.rvMenuItems, view);
                                                                    if (menuList != null) {
                                                                        ConstraintLayout root = (ConstraintLayout) view;
                                                                        binding = new HomeBinding(root, adView, content,
                                                                                lessonList, menuList);
                                                                        return root;
                                                                    }
                                                                }
                                                                break findViews;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached only when the card itself is found but one of its children is not;
                    // the name is resolved through the card's resources.
                    String message = "Missing required view with ID: "
                            .concat(wotdView.getResources().getResourceName(missingWotdId));
                    throw new NullPointerException(message);
                }
            }
        }
        // Reached when the banner or the card is absent, or through break findViews when a list is
        // absent.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Built only once per fragment view; later starts of the same view reload neither the
        // lists nor the word.
        if (!loaded) {
            menuItems.clear();
            // The menu always has the common-words and breaking-news entries, with the theme entry
            // between them when online and a theme is active, giving two or three items.
            menuItems.add(new MenuItem2("common", CommonScrollingActivity.class, getString(R.string.common_used_words),
                    getString(R.string.common_words_des), R.drawable.ic_study, R.color.green));

            if (NetworkUtils.isOnline() && AppThemeManager.isThemeActive()) {
                final AppThemeData theme = AppThemeManager.getCurrentTheme();
                menuItems.add(new MenuItem2(theme.name, theme.des, theme.getIconUrl(), theme.getThumbnailUrl(), new ColorStateList[]{
                        theme.getTitleColorList(),
                        ColorResolver.toColorStateList(theme.desColor)
                }));
            }
            menuItems.add(new MenuItem2(getString(R.string.breakenews), getString(R.string.breakenews), getString(R.string.speedy_des), new int[] {
                    R.color.orange
            }));

            if (menuAdapter == null) {
                // Adapters are created and attached once per view, with the item lists filled above.
                menuAdapter = new MenuAdapter(menuItems, new MenuClickListener(1));
                binding.bottomList.setAdapter(menuAdapter);
                menuAdapter.notifyDataSetChanged();
            }

            lessonItems.clear();
            // Lessons are listed only when online and at least one lesson is known; entries whose
            // id is "none", in any letter case, or that are not visible are skipped.
            if (NetworkUtils.isOnline()) {
                if (LessonManager.getLessonCount() > 0) {
                    final ArrayList<LessonData> lessons = LessonManager.getLessons();
                    for (LessonData data : lessons) {
                        final boolean validTopic = (!data.id.equalsIgnoreCase("none") && data.visible);
                        if (validTopic) {
                            // The icon URL joins the lesson's base URL and one randomly chosen
                            // icon name with a slash; base X with pick a.png gives X/a.png.
                            final String finalIcon = String.format("%s/%s", data.getBaseUrl(), HtmlUtils.pickRandomItem(data.icon));
                            lessonItems.add(new MenuItem2(data.id, data.name, data.des, finalIcon, data.getThumbnailUrl(), new ColorStateList[]{
                                    ColorResolver.toColorStateList(data.titleColor),
                                    ColorResolver.toColorStateList(data.desColor)
                            }));
                        }
                    }
                }
            }
            // This guard also keeps the touch interceptor from being added more than once to the
            // same list; nested scrolling is disabled on the lesson list.
            if (lessonAdapter == null) {
                lessonAdapter = new MenuAdapter(lessonItems, new HomeTagClickListener());
                binding.topList.setAdapter(lessonAdapter);
                binding.topList.setNestedScrollingEnabled(false);
                binding.topList.addOnItemTouchListener(new HorizontalScrollInterceptor());
                lessonAdapter.notifyDataSetChanged();
            }

            // When ads are disabled the banner is hidden and never loaded.
            binding.adView.setVisibility(AppFlags.adsEnabled ? View.VISIBLE : View.GONE);
            if (AppFlags.adsEnabled) {
                AdsManager.loadBanner(binding.adView);
            }

            // Reset before the fetch so no word from an earlier view remains in currentWord.
            currentWord = WordEntry.EMPTY;
            TextView todayView = binding.content.tvToday;
            long currentTimeMillis = System.currentTimeMillis();
            // Shows today's date as the full month name, a two-digit day and a four-digit year, in
            // the device's locale and time zone.
            DateFormat format = new SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault());
            format.setTimeZone(TimeZone.getDefault());
            todayView.setText(format.format(new Date(currentTimeMillis)));
            // Each card control gets its own listener holding this fragment, wired after the
            // binding for this view exists.
            binding.content.root.setOnClickListener(new HomeClickDispatcher(1, this));
            binding.content.imgTranslate.setOnClickListener(new ClickHandler(3, this));
            binding.content.imgRefresh.setOnClickListener(new PracticeClickDispatcher(1, this));
            binding.content.imgPractice.setOnClickListener(new ViewClickDispatcher(1, this));

            // Starts the fetch after the card controls are wired; loaded is set right after, so
            // the word is not requested again on later starts of this view.
            loadWordOfTheDay();
            loaded = true;
            // Loading is cleared only here, on the first start of each view.
            viewModel.setLoading(false);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so the loading flag is shared with every other user of that
        // StatusViewModel.
        viewModel = new ViewModelProvider(requireActivity()).get(StatusViewModel.class);
        viewModel.setLoading(true);
        // Resetting loaded and both adapters makes the following onStart rebuild the lists and
        // attach fresh adapters to the lists of this new view.
        loaded = false;
        menuAdapter = null;
        lessonAdapter = null;
    }
}
