/*
 * Binds one recording row. bind looks up seven children under the root in a fixed order and keeps
 * five of them plus the root. The card around the icon and the separator text must be present but
 * are not stored. A missing view stops the lookups and is reported by resource name.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galvator.galdalia.R;

import views.ViewFinder;

public final class RecordingItemBinding {
  public final ConstraintLayout rootView;

  public final TextView date;

  public final ImageView icon;

  public final ImageView more;

  public final TextView title;

  public final TextView views;

  /**
   * Unlike the quote and example bindings, the root comes first here, followed by the views in
   * field order.
   */
  public RecordingItemBinding(final ConstraintLayout rootView, final TextView date,
      final ImageView icon, final ImageView more, final TextView title, final TextView views) {
    this.rootView = rootView;
    this.date = date;
    this.icon = icon;
    this.more = more;
    this.title = title;
    this.views = views;
  }

  public static RecordingItemBinding bind(final View rootView) {
    int id;
    missingId: {
      id = R.id.card_icon;
      CardView cardIcon = ViewFinder.findChildViewById(R.id.card_icon, rootView);
      if (cardIcon != null) {
        id = R.id.date;
        TextView date = ViewFinder.findChildViewById(R.id.date, rootView);
        if (date != null) {
          // Written with the fully qualified R class, which is the same class as the imported one.
          id = com.galvator.galdalia.R.id.icon;
          ImageView icon = ViewFinder.findChildViewById(com.galvator.galdalia.R.id.icon, rootView);
          if (icon != null) {
            id = R.id.more;
            ImageView more = ViewFinder.findChildViewById(R.id.more, rootView);
            if (more != null) {
              id = R.id.separator;
              TextView separator = ViewFinder.findChildViewById(R.id.separator, rootView);
              if (separator != null) {
                id = R.id.title;
                TextView title = ViewFinder.findChildViewById(R.id.title, rootView);
                if (title != null) {
                  id = R.id.views;
                  TextView views = ViewFinder.findChildViewById(R.id.views, rootView);
                  if (views != null) {
                    // The root must be a ConstraintLayout, or this cast throws ClassCastException
                    // after all seven views were found.
                    return new RecordingItemBinding((ConstraintLayout) rootView, date, icon, more,
                        title, views);
                  }
                }
              }
            }
          }
        }
      }
    }
    // For example, if separator is absent, id holds R.id.separator and the message ends with
    // id/separator.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
