/*
 * Looks up the views of an example item under a given root and wraps them in final fields. bind
 * checks each required child in a fixed order. It returns a binding once every check passes, and
 * otherwise throws naming the first view it could not find.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galvator.galdalia.R;

import views.ViewFinder;

public final class ExampleBinding {
  public final TextView body;

  public final ImageView record;

  public final ImageView speak;

  public final ConstraintLayout rootView;

  public final TextView title;

  public final View topDivider;

  /**
   * Parameter order differs from field order: callers pass the divider first and the root last.
   */
  public ExampleBinding(final View topDivider, final ImageView record, final ImageView speak,
      final TextView body, final TextView title, final ConstraintLayout rootView) {
    this.rootView = rootView;
    this.body = body;
    this.record = record;
    this.speak = speak;
    this.title = title;
    this.topDivider = topDivider;
  }

  public static ExampleBinding bind(final View rootView) {
    int id;
    // Each found view leads one level deeper. Any null drops out of this block to the error path
    // below, with id still holding the view that failed.
    missingId: {
      id = R.id.body;
      TextView body = ViewFinder.findChildViewById(R.id.body, rootView);
      if (body != null) {
        id = R.id.pronunciation;
        // pronunciation must exist, but it is not kept in the binding.
        TextView pronunciation = ViewFinder.findChildViewById(R.id.pronunciation, rootView);
        if (pronunciation != null) {
          id = R.id.record;
          ImageView record = ViewFinder.findChildViewById(R.id.record, rootView);
          if (record != null) {
            id = R.id.speak;
            ImageView speak = ViewFinder.findChildViewById(R.id.speak, rootView);
            if (speak != null) {
              id = R.id.title;
              TextView title = ViewFinder.findChildViewById(R.id.title, rootView);
              if (title != null) {
                id = R.id.top_divider;
                View topDivider = ViewFinder.findChildViewById(R.id.top_divider, rootView);
                if (topDivider != null) {
                  return new ExampleBinding(topDivider, record, speak, body, title,
                      (ConstraintLayout) rootView);
                }
              }
            }
          }
        }
      }
    }
    // getResourceName gives the full name in package:type/entry form, so a missing title yields a
    // message ending in id/title.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
