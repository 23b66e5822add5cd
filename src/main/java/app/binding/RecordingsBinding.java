/*
 * Binds the recordings screen, whose root is a DragToClose container. bind walks fifteen child ids
 * under the root in a fixed order, each found view opening the next check. On success it builds a
 * binding that renames several views and drops three of them. A missing view ends the walk and the
 * exception names it. The root is cast as soon as the refresh control is found, before the sort
 * and list-state views are checked.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.davidmiguel.dragtoclose.DragToClose;
import com.galvator.galdalia.R;

import views.ViewFinder;

public final class RecordingsBinding {
  public final ImageView back;

  /**
   * When built by bind this holds the same object as rootView, since both constructor slots
   * receive the cast root.
   */
  public final DragToClose dragToClose;

  public final TextView emptyText;

  public final SwipeRefreshLayout swipeRefresh;

  public final ImageView refresh;

  public final DragToClose rootView;

  public final View divider;

  public final ContentLoadingProgressBar progress;

  public final RecyclerView recordingsList;

  public final ImageView sortButton;

  public final TextView sortByLatest;

  public final TextView sortByPopular;

  public final LinearLayout sortMenu;

  /**
   * Typed as ImageView here, whereas the other item bindings hold their top divider as a plain
   * View.
   */
  public final ImageView topDivider;

  /**
   * Parameters run in a different order from the fields: refresh sits between recordingsList and
   * dragToClose, and emptyText comes last.
   */
  public RecordingsBinding(final DragToClose rootView, final ImageView back,
      final ContentLoadingProgressBar progress, final View divider,
      final RecyclerView recordingsList, final ImageView refresh, final DragToClose dragToClose,
      final ImageView sortButton, final TextView sortByLatest, final TextView sortByPopular,
      final LinearLayout sortMenu, final SwipeRefreshLayout swipeRefresh, final ImageView topDivider,
      final TextView emptyText) {
    this.rootView = rootView;
    this.back = back;
    this.progress = progress;
    this.divider = divider;
    this.recordingsList = recordingsList;
    this.refresh = refresh;
    this.dragToClose = dragToClose;
    this.sortButton = sortButton;
    this.sortByLatest = sortByLatest;
    this.sortByPopular = sortByPopular;
    this.sortMenu = sortMenu;
    this.swipeRefresh = swipeRefresh;
    this.topDivider = topDivider;
    this.emptyText = emptyText;
  }

  public static RecordingsBinding bind(final View rootView) {
    int id;
    // Every success nests one level deeper. A null result leaves this labelled block with id
    // already set to the view that failed.
    missingId: {
      id = R.id.back;
      ImageView back = ViewFinder.findChildViewById(R.id.back, rootView);
      if (back != null) {
        id = R.id.box_recordings;
        // box_recordings and card are required but are not stored in the binding.
        RelativeLayout boxRecordings = ViewFinder.findChildViewById(R.id.box_recordings, rootView);
        if (boxRecordings != null) {
          id = R.id.card;
          ConstraintLayout card = ViewFinder.findChildViewById(R.id.card, rootView);
          if (card != null) {
            id = R.id.loading;
            ContentLoadingProgressBar loading = ViewFinder.findChildViewById(R.id.loading, rootView);
            if (loading != null) {
              id = R.id.mid_divider;
              View midDivider = ViewFinder.findChildViewById(R.id.mid_divider, rootView);
              if (midDivider != null) {
                id = R.id.recordings_list;
                RecyclerView recordingsList = ViewFinder.findChildViewById(R.id.recordings_list, rootView);
                if (recordingsList != null) {
                  id = R.id.refresh;
                  ImageView refresh = ViewFinder.findChildViewById(R.id.refresh, rootView);
                  if (refresh != null) {
                    // The cast runs once refresh is found, so a root that is not a DragToClose
                    // throws ClassCastException even when a later view is missing.
                    DragToClose root = (DragToClose) rootView;
                    id = R.id.sortBy;
                    ImageView sortBy = ViewFinder.findChildViewById(R.id.sortBy, rootView);
                    if (sortBy != null) {
                      id = R.id.sortByLatest;
                      TextView sortByLatest = ViewFinder.findChildViewById(R.id.sortByLatest, rootView);
                      if (sortByLatest != null) {
                        id = R.id.sortByPopular;
                        TextView sortByPopular = ViewFinder.findChildViewById(R.id.sortByPopular, rootView);
                        if (sortByPopular != null) {
                          id = R.id.sortMenu;
                          LinearLayout sortMenu = ViewFinder.findChildViewById(R.id.sortMenu, rootView);
                          if (sortMenu != null) {
                            id = R.id.swipeToRefresh;
                            SwipeRefreshLayout swipeToRefresh = ViewFinder.findChildViewById(R.id.swipeToRefresh, rootView);
                            if (swipeToRefresh != null) {
                              id = R.id.title;
                              // The title must exist but is dropped from the result.
                              TextView title = ViewFinder.findChildViewById(R.id.title, rootView);
                              if (title != null) {
                                id = R.id.top_divider;
                                ImageView topDivider = ViewFinder.findChildViewById(R.id.top_divider, rootView);
                                if (topDivider != null) {
                                  id = R.id.tvNoRecordings;
                                  TextView tvNoRecordings = ViewFinder.findChildViewById(R.id.tvNoRecordings, rootView);
                                  if (tvNoRecordings != null) {
                                    // Views are renamed on the way in: loading becomes progress,
                                    // mid_divider becomes divider, sortBy becomes sortButton,
                                    // swipeToRefresh becomes swipeRefresh and tvNoRecordings
                                    // becomes emptyText. root fills both rootView and dragToClose.
                                    return new RecordingsBinding(root, back, loading, midDivider,
                                        recordingsList, refresh, root, sortBy, sortByLatest,
                                        sortByPopular, sortMenu, swipeToRefresh, topDivider,
                                        tvNoRecordings);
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
            }
          }
        }
      }
    }
    // Example: with sortMenu absent, the walk finds back through sortByPopular, stops at sortMenu,
    // and the message ends with id/sortMenu.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
