/*
 * Groups the home screen's ad banner, a top and a bottom list, and a nested word-of-the-day
 * binding as final fields. Nothing is looked up here; the constructor only stores its arguments.
 */
package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import bindings.WordOfDayBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

public final class HomeBinding {
  public final AdView adView;

  public final RecyclerView bottomList;

  public final WordOfDayBinding content;

  public final RecyclerView topList;

  // The root layout is accepted but not kept.
  public HomeBinding(final ConstraintLayout rootView, final AdView adView,
      final WordOfDayBinding content, final RecyclerView topList, final RecyclerView bottomList) {
    this.adView = adView;
    this.content = content;
    this.topList = topList;
    this.bottomList = bottomList;
  }
}
