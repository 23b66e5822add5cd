/*
 * Builds a news screen from three SpeedyNewsAdapter lists that share one ReadingSession: the news
 * list, search results and bookmarks. Page requests go out through FlowRequestSender with a
 * PageCallback. On the UI thread, the callback stores the response's page count in the activity,
 * adds the rows to its adapter and then runs the caller's ActionCallback, which refreshes the
 * adapter and clears the matching loading flag. The results list is shared: showResults swaps in
 * either the search adapter or the bookmarks adapter, so one results box, one close action and one
 * fling listener serve both.
 */
package com.galvator.galdalia.ui.vellavik;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import androidx.activity.StringPairBundle;

import app.codec.ActionCallback;
import app.dictionary.ActionClickListener2;
import app.dictionary.ActionClickListener3;
import app.dictionary.ItemClickListener;
import app.dictionary.SecondaryClickListener;
import app.loader.CacheKeys;
import app.sync.FlowRequestSender;
import app.ui.lists.ActionClickListener;
import app.ui.lists.OptionClickListener;

import com.bumptech.glide.Glide;
import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.vellavik.data.SpeedyNewsAdapter;
import com.galvator.galdalia.ui.vellavik.data.SpeedyNewsObject;
import com.galvator.libs.FrameworkApplication;
import com.google.android.gms.internal.ads.PagedRowsCallback;

import display.DisplayUtils;

import menu.PopupMenuHelper;

import java.util.List;

import org.json.JSONArray;

import player.renderer.ItemClickHandler;

import popups.PopupDialog;

import vellavik.listeners.BookmarksMenuListener;
import vellavik.listeners.InfiniteScrollListener;
import vellavik.listeners.IntroMenuListener;
import vellavik.listeners.NewsLoadCallback;
import vellavik.listeners.PagedScrollListener;
import vellavik.listeners.SearchEditorActionListener;

import viewmodel.ReadingSession;

/**
 * The breaking-news list: the hot article on top, the news pages below (the next page loads on a
 * fling at the bottom), a search whose result pages load the same way, and the bookmarks kept in
 * the news database.
 */
public class SpeedyActivity extends AppCompatActivity {
    public static final int REQUEST_CODE = 0;

    public Binding binding;
    /**
     * Comes from ViewModelProvider scoped to this activity, so it outlives configuration changes;
     * all three adapters get it, and showBookmarks reads its repository's dao.
     */
    public ReadingSession readingSession;

    public SpeedyNewsAdapter newsAdapter;
    /**
     * Sent as the "p" value of each news page request; newsPageCount is overwritten by the
     * totalPages of every successful response.
     */
    public int newsPage = 1;
    public int newsPageCount = 1;
    /**
     * True from the moment a page request is sent until its completion callback runs, whether the
     * request succeeded or failed.
     */
    public boolean loadingNews = false;

    public SpeedyNewsAdapter resultsAdapter;
    /**
     * The "q" value of every search page request; search resets resultsPage and resultsPageCount
     * to 1 each time it runs.
     */
    public String query = "";
    public int resultsPage = 1;
    public int resultsPageCount = 1;
    public boolean loadingResults = false;

    public SpeedyNewsAdapter bookmarksAdapter;
    /**
     * Stays null until showBookmarks first runs, so the database LiveData is fetched and observed
     * only once per activity.
     */
    public LiveData<List<SpeedyNewsObject>> bookmarks;

    /** The hot article, and the one its card opens. */
    public SpeedyNewsObject news;
    public SpeedyNewsObject selectedEntry;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayUtils.setupWindow(this);
        setContentView(R.layout.activity_speedy);
        FrameworkApplication.setCurrentActivity(this);

        // Must come after setContentView, because the Binding constructor looks up every view
        // under speedy_root.
        binding = new Binding(findViewById(R.id.speedy_root));
        readingSession = new ViewModelProvider(this).get(ReadingSession.class);

        newsAdapter = new SpeedyNewsAdapter();
        newsAdapter.setViewModel(readingSession);
        newsAdapter.setOnItemClickListener(new ItemClickHandler(this));
        binding.newsList.setAdapter(newsAdapter);
        // The news list keeps its own fling listener and its own click handler (ItemClickHandler),
        // separate from the results list.
        binding.newsList.setOnFlingListener(new InfiniteScrollListener(this, binding.newsList));

        // One click handler shared by search results and bookmarks opens the tapped item's details
        // by its tag.
        SpeedyNewsAdapter.OnItemClickListener openArticle = (index, tag) -> SpeedyDetailsActivity.open(tag);
        resultsAdapter = new SpeedyNewsAdapter();
        resultsAdapter.setViewModel(readingSession);
        resultsAdapter.setOnItemClickListener(openArticle);
        bookmarksAdapter = new SpeedyNewsAdapter();
        bookmarksAdapter.enableBookmarkMode();
        bookmarksAdapter.setViewModel(readingSession);
        bookmarksAdapter.setOnItemClickListener(openArticle);
        // Installed once on the shared results list, so it is active for whichever adapter
        // showResults last put there.
        binding.resultsList.setOnFlingListener(new PagedScrollListener(this, binding.resultsList));

        binding.backButton.setOnClickListener(new ActionClickListener(6, this));
        binding.bookmarksButton.setOnClickListener(new OptionClickListener(5, this));
        binding.introButton.setOnClickListener(new ActionClickListener2(6, this));
        binding.searchButton.setOnClickListener(new SecondaryClickListener(7, this));
        binding.searchBar.searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        binding.resultsClose.setOnClickListener(new ActionClickListener3(7, this));
        binding.hotBox.setOnClickListener(new ItemClickListener(5, this));

        // The hot article comes from its own one-off request; NewsLoadCallback handles it, not
        // PageCallback.
        FlowRequestSender.sendCommand(CacheKeys.ApiConfig.speedyUrl, StringPairBundle.of("tag", "speedyHot", "a", "hot"), new NewsLoadCallback(this));
        loadingNews = true;
        // The first news page; the completion runs on the UI thread after the rows are added, or
        // after an error, so loadingNews never stays stuck at true.
        loadMoreNews(() -> {
            newsAdapter.refresh();
            loadingNews = false;
        });
    }

    @Override
    public final void onResume() {
        super.onResume();
        FrameworkApplication.setCurrentActivity(this);
    }

    /** Back closes the results or bookmarks first, then the screen. */
    @Override
    public final void onBackPressed() {
        // The results box is used for both search results and bookmarks, so either one is closed
        // here before the screen itself.
        if (binding.resultsBox.getVisibility() == View.VISIBLE) {
            close();
        } else {
            closeScreen();
        }
    }

    public final void closeScreen() {
        finish();
    }

    /** Hides the search results or bookmarks and shows the news list again. */
    public final void close() {
        // The adapters keep their rows; a new search clears them itself, and bookmarks are rebuilt
        // by their observer.
        binding.resultsBox.setVisibility(View.GONE);
        binding.newsList.setVisibility(View.VISIBLE);
    }

    public final void runTask(Runnable task) {
        // runOnUiThread runs the task at once when already on the UI thread, otherwise it posts
        // it; PageCallback relies on this to touch adapters and fields.
        runOnUiThread(task);
    }

    public final void loadMoreNews(ActionCallback callback) {
        // For example, with newsPage = 2 the bundle holds tag "speedyNews", a "list" and p "2".
        Bundle data = StringPairBundle.of("tag", "speedyNews", "a", "list");
        data.putString("p", String.valueOf(newsPage));
        FlowRequestSender.sendCachedRequest(CacheKeys.ApiConfig.speedyUrl, data, 0, new PageCallback(newsAdapter, callback, true));
    }

    public final void loadMoreResults(ActionCallback callback) {
        Bundle data = StringPairBundle.of("tag", "speedySearch", "a", "search");
        data.putString("q", query);
        data.putString("p", String.valueOf(resultsPage));
        FlowRequestSender.sendCachedRequest(CacheKeys.ApiConfig.speedyUrl, data, 0, new PageCallback(resultsAdapter, callback, false));
    }

    public final void search(String text) {
        query = text;
        resultsPage = 1;
        resultsPageCount = 1;
        // The previous query's rows are cleared and shown empty before the new first page arrives,
        // so old results never mix with new ones.
        resultsAdapter.clearItems();
        resultsAdapter.refresh();
        showResults(resultsAdapter, text);
        loadingResults = true;
        loadMoreResults(() -> {
            resultsAdapter.refresh();
            loadingResults = false;
            // The search button is enabled again only when the first page has completed,
            // successfully or not.
            binding.searchButton.setEnabled(true);
        });
    }

    /** Shows the bookmarked articles; the list follows the database. */
    public final void showBookmarks() {
        // Every call shows the box, but the database observer is registered only on the first
        // call.
        showResults(bookmarksAdapter, getString(R.string.speedy_bookmarks));
        if (bookmarks == null) {
            bookmarks = readingSession.repository.dao.getAll();
            // Tied to the activity's lifecycle; each emission rebuilds the bookmarks adapter from
            // the whole list, so an empty list leaves it empty.
            bookmarks.observe(this, items -> {
                bookmarksAdapter.clearItems();
                for (SpeedyNewsObject item : items) {
                    bookmarksAdapter.addItem(item);
                }
                bookmarksAdapter.refresh();
            });
        }
    }

    public final void openBookmarks() {
        showPopup(binding.bookmarksButton, R.menu.speedy_bookmarks, new BookmarksMenuListener(this));
    }

    public final void showTutorial() {
        showPopup(binding.introButton, R.menu.speedy_intro, new IntroMenuListener(this));
    }

    public final void showIntro() {
        new PopupDialog().showInfo(this, getString(R.string.breakenews), getString(R.string.speedy_des), null);
    }

    public final void showNews() {
        // Needs news to be set beforehand; tapping the hot card then opens this same article.
        selectedEntry = news;
        binding.hotTitle.setText(news.title);
        binding.hotSummary.setText(news.summary);
        Glide.with(this).load(news.thumbnail).centerCrop().into(binding.hotImage);
        binding.hotBox.setVisibility(View.VISIBLE);
    }

    private void showResults(SpeedyNewsAdapter adapter, String title) {
        binding.resultsTitle.setText(title);
        binding.resultsList.setAdapter(adapter);
        binding.newsList.setVisibility(View.GONE);
        binding.resultsBox.setVisibility(View.VISIBLE);
    }

    private void showPopup(View anchor, int menuRes, PopupMenu.OnMenuItemClickListener listener) {
        PopupMenu popupMenu = new PopupMenu(this, anchor);
        popupMenu.inflate(menuRes);
        // Icons are forced on only from API 29 upward; earlier versions show the menu as inflated.
        if (Build.VERSION.SDK_INT >= 29) {
            PopupMenuHelper.forceShowIcons(popupMenu);
        }
        popupMenu.setOnMenuItemClickListener(listener);
        popupMenu.show();
    }

    /**
     * Adds one page of rows to an adapter on the UI thread, then tells the caller; a failed load
     * tells the caller too, so the next fling may try again.
     */
    public final class PageCallback extends PagedRowsCallback {
        public final SpeedyNewsAdapter adapter;
        public final ActionCallback callback;
        public final boolean newsPages;

        public PageCallback(SpeedyNewsAdapter adapter, ActionCallback callback, boolean newsPages) {
            this.adapter = adapter;
            this.callback = callback;
            this.newsPages = newsPages;
        }

        @Override
        public void onRows(int totalPages, int totalRows, JSONArray rows) {
            runTask(() -> {
                // newsPages chooses which page-count field receives the response's totalPages,
                // keeping news and search paging independent.
                if (newsPages) {
                    newsPageCount = totalPages;
                } else {
                    resultsPageCount = totalPages;
                }
                for (int i = 0; i < rows.length(); i++) {
                    adapter.addItem(SpeedyNewsObject.fromJson(rows.optJSONObject(i).toString()));
                }
                // Runs only after every row of the page is added, so the caller's refresh shows
                // the whole page at once.
                callback.onComplete();
            });
        }

        @Override
        public void onError(String message) {
            // A failure adds no rows and leaves the page counts as they were; it only runs the
            // completion so the loading flag is cleared.
            runTask(callback::onComplete);
        }
    }

    /** The views of activity_speedy. searchRow and searchBar are the same search row. */
    public static final class Binding {
        public final View root;
        public final SearchRow searchRow;
        /**
         * An alias of searchRow; both fields refer to the same object.
         */
        public final SearchRow searchBar;
        public final ImageButton searchButton;
        public final ImageButton backButton;
        public final ImageButton bookmarksButton;
        public final ImageButton introButton;
        public final View hotBox;
        public final TextView hotTitle;
        public final TextView hotSummary;
        public final ImageView hotImage;
        public final RecyclerView newsList;
        public final View resultsBox;
        public final TextView resultsTitle;
        public final ImageButton resultsClose;
        public final RecyclerView resultsList;

        public Binding(View root) {
            this.root = root;
            // Both SearchRow fields wrap this one EditText.
            searchRow = new SearchRow(root.findViewById(R.id.speedy_search_input));
            searchBar = searchRow;
            searchButton = root.findViewById(R.id.speedy_search_button);
            backButton = root.findViewById(R.id.speedy_back);
            bookmarksButton = root.findViewById(R.id.speedy_bookmarks_button);
            introButton = root.findViewById(R.id.speedy_intro_button);
            hotBox = root.findViewById(R.id.speedy_hot_box);
            hotTitle = root.findViewById(R.id.speedy_hot_title);
            hotSummary = root.findViewById(R.id.speedy_hot_summary);
            hotImage = root.findViewById(R.id.speedy_hot_image);
            newsList = root.findViewById(R.id.speedy_news_list);
            resultsBox = root.findViewById(R.id.speedy_results_box);
            resultsTitle = root.findViewById(R.id.speedy_results_title);
            resultsClose = root.findViewById(R.id.speedy_results_close);
            resultsList = root.findViewById(R.id.speedy_results_list);
        }
    }

    public static final class SearchRow {
        public final EditText queryInput;
        public final EditText searchInput;

        public SearchRow(EditText input) {
            queryInput = input;
            // Both names refer to one view, so a listener or text set through either one affects
            // the same input.
            searchInput = input;
        }
    }
}
