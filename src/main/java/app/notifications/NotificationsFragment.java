/*
 * Shows the notification list. onCreateView builds the binding, onViewCreated takes the
 * activity-scoped StatusViewModel and marks it loading, and the first onStart wires the more
 * button and pull-to-refresh, then calls fetchNotifications. When online, fetchNotifications sends
 * the request. NotificationResponseCallback receives the reply and passes its rows to
 * showNotifications, which queues a NotificationsTask on the shared thread pool to build the list.
 * onDestroyView clears binding, adapter and started, so methods that touch binding need a live
 * view and the next view repeats the setup.
 */
package app.notifications;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.themes.AppThemeManager;
import com.galvator.libs.FrameworkApplication;

import java.util.ArrayList;

import org.json.JSONArray;

import appinfo.AppContext;
import app.audio.GameAudioManager;
import app.loader.CacheKeys;
import app.binding.NotificationsBinding;
import app.status.StatusViewModel;
import app.text.ImageTint;
import views.ViewFinder;
import http.HttpRequest;
import refresh.AdapterListener;
import network.NetworkUtils;
import model.NotificationItem;
import androidx.core.os.HandlerCompat;
import handlers.ClickHandler;
import tasks.NotificationsTask;

public class NotificationsFragment extends Fragment {
    public static final int DEFAULT_FLAG = 0;
    public NotificationsBinding binding;
    /**
     * Null until an adapter is attached and again after onDestroyView; NotificationMenuListener
     * checks for null before marking items read.
     */
    public NotificationAdapter adapter;
    public boolean started = false;
    /**
     * An async handler on the main looper: its messages are not held back by synchronization
     * barriers.
     */
    public final Handler handler = HandlerCompat.createAsync(Looper.getMainLooper());
    /**
     * Cleared at the start of every fetch and again in showNotifications; its size decides whether
     * the empty icon and message show.
     */
    public ArrayList<NotificationItem> notifications = new ArrayList<>();
    /**
     * Scoped to the activity, so its page number and loading state are shared with whatever else
     * in that activity reads them.
     */
    public StatusViewModel viewModel;

    public final void fetchNotifications() {
        GameAudioManager.getInstance().playSound(2);
        // Cleared first, so in the offline branch the size test below always finds zero and shows
        // the empty icon.
        this.notifications.clear();
        long nanoTime = System.nanoTime();
        AppContext.getInstance();
        String.format("fetchNotificationDataThenShow>url: %s?a=%s&pid=%s&v=%s",
                CacheKeys.ApiConfig.notifUrl, "fetch", "3", AppContext.getVersion());

        if (NetworkUtils.isOnline()) {
            // During a pull-to-refresh the refresh layout already shows its own indicator, so the
            // progress bar appears only for other fetches.
            if (!this.binding.refreshLayout.isRefreshing()) {
                this.binding.progressBar.setVisibility(View.VISIBLE);
            }
            HttpRequest.RequestBuilder requestBuilder = new HttpRequest.RequestBuilder<>(CacheKeys.ApiConfig.notifUrl);
            requestBuilder.addParam("a", "fetch");
            AppContext appContext = AppContext.getInstance();
            appContext.getClass();
            // Query parameters are a=fetch, pid=3 and v set to the app version, matching the URL
            // formatted above.
            requestBuilder.addParam("pid", "3");
            appContext.getClass();
            requestBuilder.addParam("v", AppContext.getVersion());
            requestBuilder.listener = this;
            requestBuilder.method = 4;
            // The start time goes to the callback for latency; this branch returns without hiding
            // the progress bar, because the callback hides it when the reply arrives.
            new HttpRequest<>(requestBuilder).execute(new NotificationResponseCallback(this, nanoTime));
            return;
        }
        // Offline: no request is sent; the empty text switches to the offline message and the page
        // number is reset as on a failed request.
        this.binding.emptyIcon.setVisibility(this.notifications.size() == 0 ? View.VISIBLE : View.GONE);
        this.binding.emptyMessage.setText(R.string.offline_mode_des);
        this.binding.progressBar.setVisibility(View.GONE);
        this.viewModel.pageNumber.setValue(0);
    }


    public final void showNotifications(JSONArray rows) {
        try {
            rows.toString();
            this.notifications.clear();
            // List building runs on a pool thread, so the catch below only covers failures up to
            // queuing the task, not errors inside it.
            FrameworkApplication.threadPool.execute(new NotificationsTask(this, 1, rows));
        } catch (Exception e) {
            e.printStackTrace();
            this.binding.emptyMessage.setVisibility(this.notifications.size() == 0 ? View.VISIBLE : View.GONE);
            this.binding.emptyIcon.setVisibility(this.notifications.size() == 0 ? View.VISIBLE : View.GONE);
            // The empty-state text depends on connectivity: the no-notification message when
            // online, the offline message otherwise.
            this.binding.emptyMessage.setText(NetworkUtils.isOnline() ? R.string.no_notification : R.string.offline_mode_des);
            this.binding.refreshLayout.setRefreshing(false);
        }
        // Hidden on both the success and the failure path.
        this.binding.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstance) {
        // Each required view is then looked up in turn; the first one missing ends the chain, and
        // its resource name goes into the NullPointerException thrown at the end.
        View root = layoutInflater.inflate(R.layout.fragment_notifications, viewGroup, false);

        int id;
        if ((ConstraintLayout) ViewFinder.find(R.id.box_online_notifs, root) != null) {
            // The root must be a RelativeLayout; any other root type fails this cast before the
            // remaining lookups run.
            RelativeLayout relativeLayout = (RelativeLayout) root;
            ProgressBar progressBar = (ProgressBar) ViewFinder.find(R.id.content_loading, root);
            if (progressBar != null) {
                if ((ImageView) ViewFinder.find(R.id.iv_notif_back, root) != null) {
                    ImageView imageView = (ImageView) ViewFinder.find(R.id.iv_notif_nodata, root);
                    if (imageView != null) {
                        RecyclerView recyclerView = (RecyclerView) ViewFinder.find(R.id.rv_notif_items, root);
                        if (recyclerView != null) {
                            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewFinder.find(R.id.swipeRefreshLayout, root);
                            if (swipeRefreshLayout != null) {
                                ImageView moreImage = (ImageView) ViewFinder.find(R.id.tv_more_notif, root);
                                if (moreImage != null) {
                                    TextView textView = (TextView) ViewFinder.find(R.id.tv_notif_items_no_content, root);
                                    if (textView != null) {
                                        if ((TextView) ViewFinder.find(R.id.tv_notif_title, root) != null) {
                                            View viewFind = ViewFinder.find(R.id.v_notif_divider_mid, root);
                                            if (viewFind != null) {
                                                // box_online_notifs, iv_notif_back and
                                                // tv_notif_title must exist but are not kept in the
                                                // binding.
                                                this.binding = new NotificationsBinding(relativeLayout, progressBar, imageView, recyclerView, swipeRefreshLayout, moreImage, textView, viewFind);
                                                return relativeLayout;
                                            }
                                            id = R.id.v_notif_divider_mid;
                                        } else {
                                            id = R.id.tv_notif_title;
                                        }
                                    } else {
                                        id = R.id.tv_notif_items_no_content;
                                    }
                                } else {
                                    id = R.id.tv_more_notif;
                                }
                            } else {
                                id = R.id.swipeRefreshLayout;
                            }
                        } else {
                            id = R.id.rv_notif_items;
                        }
                    } else {
                        id = R.id.iv_notif_nodata;
                    }
                } else {
                    id = R.id.iv_notif_back;
                }
            } else {
                id = R.id.content_loading;
            }
        } else {
            id = R.id.box_online_notifs;
        }
        // For example, a layout without rv_notif_items reaches this line with id set to that id,
        // and the message names it.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The started flag makes this setup and the first fetch happen once per view,
        // not on every onStart.
        if (!this.started) {
            ImageTint.setTintColor(this.binding.moreImage, R.color.white);
            this.binding.moreImage.setVisibility(View.VISIBLE);
            this.binding.moreImage.setOnClickListener(new ClickHandler(5, this));
            // With no theme active, the more button moves near the right edge at a horizontal bias
            // of 0.98; a non-ConstraintLayout parent makes the cast fail, and that is caught and
            // printed.
            if (!AppThemeManager.isThemeActive()) {
                try {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.binding.moreImage.getLayoutParams();
                    layoutParams.horizontalBias = 0.98f;
                    this.binding.moreImage.setLayoutParams(layoutParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Pull-to-refresh is handled by an AdapterListener holding this fragment.
            this.binding.refreshLayout.setOnRefreshListener(new AdapterListener(this));
            fetchNotifications();
            this.started = true;
            // Ends the loading state set in onViewCreated, right after the first fetch has been
            // started.
            this.viewModel.setLoading(false);
        }
    }


    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Using the activity as owner returns the same StatusViewModel instance each time this
        // fragment's view is recreated within that activity.
        ViewModelProvider viewModelProvider = new ViewModelProvider(requireActivity());
        Class<StatusViewModel> cls = StatusViewModel.class;
        StatusViewModel statusViewModel = (StatusViewModel) viewModelProvider.get(cls);
        this.viewModel = statusViewModel;
        statusViewModel.setLoading(true);
    }


    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping these lets the old views be collected; resetting started makes the next onStart
        // wire the new binding and fetch again.
        binding = null;
        adapter = null;
        started = false;
    }
}
