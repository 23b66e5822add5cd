/*
 * Collects the main screen's views, plus the nested bindings for its header, search bar, pane,
 * drag sheet and sheet, into one set of final fields. Only a constructor is given, and it stores
 * each argument as received. Callers therefore do the lookups themselves and must pass the views
 * in its parameter order.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.FragmentContainerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdView;

import ui.PaneBinding;

public final class MainFragmentBinding {
  public final AdView adView;

  public final ImageView badge;

  public final SwipeRefreshLayout rootView;

  public final DragSheetBinding drag;

  public final ContentLoadingProgressBar progress;

  public final View divider;

  public final FragmentContainerView fragmentContainer;

  public final ImageView menuIcon;

  public final PaneBinding pane;

  public final SwipeRefreshLayout listRefresh;

  public final SearchBarBinding searchBar;

  public final SheetBinding sheet;

  public final View footer;

  public final HeaderBinding header;

  /**
   * Takes fourteen arguments. rootView and listRefresh share a type, as do menuIcon and badge, and
   * divider and footer, so swapping any of these pairs still compiles.
   */
  public MainFragmentBinding(final SwipeRefreshLayout rootView, final AdView adView,
      final HeaderBinding header, final ImageView menuIcon, final SearchBarBinding searchBar,
      final ContentLoadingProgressBar progress, final ImageView badge, final View divider,
      final PaneBinding pane, final FragmentContainerView fragmentContainer,
      final DragSheetBinding drag, final SheetBinding sheet,
      final SwipeRefreshLayout listRefresh, final View footer) {
    this.rootView = rootView;
    this.adView = adView;
    this.header = header;
    this.menuIcon = menuIcon;
    this.searchBar = searchBar;
    this.progress = progress;
    this.badge = badge;
    this.divider = divider;
    this.pane = pane;
    this.fragmentContainer = fragmentContainer;
    this.drag = drag;
    this.sheet = sheet;
    this.listRefresh = listRefresh;
    this.footer = footer;
  }
}
