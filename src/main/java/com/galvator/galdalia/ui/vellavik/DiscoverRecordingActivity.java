/*
 * Shows a paged list of recordings for the recording id passed in the launch extras, inside a
 * drag-to-close panel with a sort menu, swipe refresh and a banner ad. onCreate builds the view
 * binding, and onStart runs its setup once per instance: it reads the extras, wires the listeners,
 * creates the adapter and calls refresh(true). refresh resets paging and calls fetchRecordings,
 * which sends the page number, page size and sort order as a cached request. Its callback parses
 * the rows through RecordingMapper into the shared list and tells the adapter. The page, sortOrder
 * and totalCount fields are shared between these calls and the listeners that receive this
 * activity.
 */
package com.galvator.galdalia.ui.vellavik;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.activity.StringPairBundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.ContentLoadingProgressBar;

import adapters.AdapterListener;

import app.ads2.AdsManager;

import app.audio.WebSoundPlayer;

import app.binding.RecordingsBinding;

import extras.BundleExtras;

import app.ui.listeners.ActionClickListener;
import app.ui.listeners.ControlClickListener;
import app.ui.listeners.MultiActionClickListener;

import clipboard.ClipboardHelper;

import app.codec.ActionCallback;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.internal.ads.DiscoverRecordingBinding;
import com.google.android.gms.internal.ads.PagedRowsCallback;
import com.galvator.galdalia.R;
import com.galvator.libs.FrameworkApplication;

import app.loader.CacheKeys;

import display.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import listeners.DiscoverDragListener;
import vellavik.listeners.DiscoverLoadMoreListener;
import vellavik.listeners.DiscoverRefreshListener;
import vellavik.listeners.DiscoverTouchListener;

import loading.LoadCallback;

import androidx.core.view.ViewCompat;

import options.OptionClickListener;

import org.json.JSONArray;
import org.json.JSONException;

import recordings.DiscoverAdapter;
import recordings.RecordingInfo;

import flags.AppFlags;

import app.social.ClickDispatcher;

import app.sync.FlowRequestSender;

import threading.MainHandler;

import app.utils.DividerDecorations;

import views.ViewFinder;

public class DiscoverRecordingActivity extends AppCompatActivity {
    public static final int DEFAULT_OFFSET;
    public String recordingId;
    public String searchPhrase;
    /**
     * Set at the end of the first onStart, so later onStart calls skip setup and reloading.
     */
    public boolean loaded;
    /**
     * One-based page number sent as pn; refresh(true) puts it back to 1.
     */
    public int page;
    /**
     * Rows per request, read once from ViewFinder when the activity is built and sent as no.
     */
    public final int pageSize;
    /**
     * Total row count from the last non-empty response; a forced refresh resets it to 0.
     */
    public int totalCount;
    public boolean refreshing;
    public DiscoverRecordingBinding binding;
    public DiscoverAdapter adapter;
    /**
     * Sent as sortBy with each request; starts as latest.
     */
    public String sortOrder;
    public final ScrollListener scrollListener;
    /**
     * Backing list given to the adapter; responses for page 1 clear it, and responses for later
     * pages append to it.
     */
    public final ArrayList<RecordingInfo> recordings;

    static {
        DEFAULT_OFFSET = 0;
    }

    public DiscoverRecordingActivity() {
        recordingId = "";
        searchPhrase = "";
        loaded = false;
        page = 1;
        pageSize = ViewFinder.getInstance().pageSize;
        totalCount = 0;
        refreshing = false;
        sortOrder = "latest";
        scrollListener = new ScrollListener();
        recordings = new ArrayList<>();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTheme(R.style.AppTheme_Discover);

        View inflate = getLayoutInflater().inflate(R.layout.activity_discover_recording, null, false);

        // i tracks which view ID is being looked up, so the exception below can name the one that
        // is missing.
        int i = R.id.adView;
        AdView adView = (AdView) ViewFinder.findChildViewById(R.id.adView, inflate);
        if (adView != null) {
            i = R.id.discover_recordings;
            View recordingsView = ViewFinder.findChildViewById(R.id.discover_recordings, inflate);
            if (recordingsView != null) {
                this.binding = new DiscoverRecordingBinding((LinearLayout) inflate, adView, RecordingsBinding.bind(recordingsView));

                setContentView(this.binding.root);
                FrameworkApplication.setCurrentActivity(this);
                ViewCompat.requestApplyInsets(this.binding.root);

                DisplayUtils.applyWindowMode(this);
                getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return;
            }
        }
        // Reached only when a required child is absent; for example, if the ad view exists but
        // discover_recordings does not, i holds discover_recordings and the message names it.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Reapplied each time the window regains focus, not only at creation.
            DisplayUtils.applyWindowMode(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Registered again on every resume, so the application points back at this activity after
        // another one was in front.
        FrameworkApplication.setCurrentActivity(this);
        updateAdVisibility();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The shared player is paused once the activity is no longer visible.
        WebSoundPlayer.getInstance().pause();
    }

    @Override
    public final void onBackPressed() {
        // An open sort menu takes the first back press; only the next one leaves.
        if (binding.discoverRecordings.sortMenu.getVisibility() == View.VISIBLE) {
            binding.discoverRecordings.sortMenu.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        ClipboardHelper.clear();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground; the loaded flag limits setup and the
        // first load to once per instance.
        if (!loaded) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // A failure while reading extras is logged and leaves any field not yet read at
                // its empty-string default.
                try {
                    recordingId = BundleExtras.getString(extras, "aid");
                    BundleExtras.getString(extras, "userid");
                    searchPhrase = BundleExtras.getString(extras, "phrase");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            binding.discoverRecordings.back.setOnClickListener(new ActionClickListener(4, this));

            binding.discoverRecordings.dragToClose.setDragListener(new DiscoverDragListener(this));
            binding.discoverRecordings.topDivider.setOnTouchListener(new DiscoverTouchListener());
            binding.discoverRecordings.refresh.setOnClickListener(new MultiActionClickListener(6, this));
            binding.discoverRecordings.sortButton.setOnClickListener(new ControlClickListener(7, this));
            binding.discoverRecordings.sortByPopular.setOnClickListener(new OptionClickListener(5, this));
            binding.discoverRecordings.sortByLatest.setOnClickListener(new ClickDispatcher(7, this));
            binding.discoverRecordings.swipeRefresh.setOnRefreshListener(new DiscoverRefreshListener(this));
            binding.discoverRecordings.recordingsList.addOnScrollListener(scrollListener);
            binding.discoverRecordings.recordingsList.setOnFlingListener(new DiscoverLoadMoreListener(this, binding.discoverRecordings.recordingsList));
            recordings.clear();
            // The adapter is created only once; it gets the search phrase as its query and a gray
            // divider.
            if (adapter == null) {
                final DiscoverAdapter adapter = new DiscoverAdapter(recordings);
                adapter.listener = new AdapterListener(this);
                this.adapter = adapter;
                binding.discoverRecordings.recordingsList.setAdapter(this.adapter);
                this.adapter.query = searchPhrase;
                DividerDecorations.addDivider(R.drawable.list_divider_line_gray, binding.discoverRecordings.recordingsList);
                this.adapter.notifyDataSetChanged();
            }
            // Forced refresh, so loading starts from page 1 even though the list was just cleared.
            refresh(true);
            binding.discoverRecordings.rootView.setVisibility(View.VISIBLE);
            binding.discoverRecordings.dragToClose.show();
            updateAdVisibility();
            loaded = true;
        }
    }

    /**
     * With no argument or false, it fetches only when the adapter's list is empty; refresh(true)
     * first resets page to 1 and totalCount to 0 and always fetches. Nothing is fetched before the
     * adapter exists.
     */
    public final void refresh(boolean... args) {
        boolean refresh = (args.length > 0 && args[0]);
        if (refresh) {
            page = 1;
            refreshing = true;
            totalCount = 0;
        }
        if (adapter != null && (DiscoverAdapter.recordings.size() == 0 || refresh)) {
            fetchRecordings(new LoadCallback(this));
        }
    }

    public final void fetchRecordings(final ActionCallback callback) {
        // These values are captured now, so the response can be compared with the paging state at
        // the time of the request.
        String id = recordingId;
        String sortOrder = this.sortOrder;
        int page = this.page;
        PagedRowsCallback handler = new PagedRowsCallback() {
            @Override
            public void onRows(int total, int returned, JSONArray jsonArray) {
                if (page != 1 && DiscoverRecordingActivity.this.page == 1) {
                    // Requested before paging was reset; the page-1 response fills the lists.
                } else if (jsonArray != null && jsonArray.length() > 0) {
                    // Page 1 replaces both lists and later pages append; for example, a page-1
                    // response of 20 rows leaves 20 rows, and a page-2 response of 20 more leaves
                    // 40.
                    if (DiscoverRecordingActivity.this.page == 1) {
                        recordings.clear();
                        DiscoverAdapter.recordings.clear();
                    }
                    totalCount = total;
                    RecordingMapper mapper = new RecordingMapper();
                    List<RecordingInfo> list = new ArrayList<RecordingInfo>();
                    final int length = jsonArray.length();
                    if (length > 0) {
                        for (int i = 0; i < length; i++) {
                            try {
                                list.add(mapper.parseRecording(jsonArray.getJSONObject(i)));
                            } catch (JSONException e) {
                                e.getMessage();
                                e.printStackTrace();
                                // Parsing stops at the first malformed object and keeps the rows
                                // parsed before it.
                                break;
                            }
                        }
                    }
                    recordings.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    // A null or empty response only clears the adapter's list; totalCount and page
                    // keep their values.
                    DiscoverAdapter.recordings.clear();
                }
                // Every branch reaches this point, including a discarded stale response, so the
                // progress bar is always hidden and the callback always signalled.
                hideProgressDelayed();
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onStart() {
                // The progress bar is shown when the request starts, and the response hides it
                // again after a short delay.
                final ContentLoadingProgressBar progress = binding.discoverRecordings.progress;
                progress.show();
            }
        };
        // The request carries aid, sortBy, pn for the page number and no for the page size; for
        // example, page 2 with 20 rows per page sends pn=2 and no=20.
        Bundle bundle = StringPairBundle.of("tag", "fetchRecordingsOf", "a", "detail");
        bundle.putString("aid", id);
        bundle.putString("sortBy", sortOrder);
        bundle.putString("pn", String.valueOf(page));
        bundle.putString("no", String.valueOf(pageSize));
        FlowRequestSender.sendCachedRequest(CacheKeys.ApiConfig.recordingsUrl, bundle, 3, handler);
    }

    public final void hideProgressDelayed(int... mills) {
        // Optional delay in milliseconds: hideProgressDelayed() waits 50, and
        // hideProgressDelayed(300) waits 300.
        int delay = (mills.length > 0) ? mills[0] : 50;
        final Handler h = MainHandler.get();
        final ContentLoadingProgressBar progress = binding.discoverRecordings.progress;
        // Posted to the main handler, so the hide runs on the UI thread whatever thread calls
        // this.
        h.postDelayed(progress::hide, delay);
    }

    public final void updateAdVisibility() {
        // Ads are shown or hidden from the global flag each time this runs, from onStart and
        // onResume.
        if (AppFlags.adsEnabled) {
            AdsManager.loadBanner(binding.adView);
            binding.adView.setVisibility(View.VISIBLE);
        } else {
            binding.adView.setVisibility(View.INVISIBLE);
            try {
                // INVISIBLE still keeps the view's space, so its height is cut to 1 pixel; any
                // exception from the layout params, such as none being set, is only logged.
                binding.adView.getLayoutParams().height = 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
