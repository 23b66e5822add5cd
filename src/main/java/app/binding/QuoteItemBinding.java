/*
 * Binds a quote item layout. bind finds the author, quote, speak and record controls and the top
 * divider under the given root, and stores them with the root. A pronunciation view is also
 * required but not stored. Views are checked in a fixed order, and the first absent one is named
 * in a NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galvator.galdalia.R;

import views.ViewFinder;

public final class QuoteItemBinding {
  public final TextView author;

  public final TextView quote;

  public final ImageView record;

  public final ConstraintLayout rootView;

  public final ImageView speak;

  public final View topDivider;

  /**
   * Argument order is divider, record, speak, author, quote, root, which is not the field order.
   */
  public QuoteItemBinding(final View topDivider, final ImageView record, final ImageView speak,
      final TextView author, final TextView quote, final ConstraintLayout rootView) {
    this.rootView = rootView;
    this.author = author;
    this.quote = quote;
    this.record = record;
    this.speak = speak;
    this.topDivider = topDivider;
  }

  public static QuoteItemBinding bind(final View rootView) {
    int id;
    // Falling out of this block means some lookup returned null; the id reached at that point is
    // the one reported.
    missingId: {
      id = R.id.author;
      TextView author = ViewFinder.findChildViewById(R.id.author, rootView);
      if (author != null) {
        id = R.id.pronunciation;
        TextView pronunciation = ViewFinder.findChildViewById(R.id.pronunciation, rootView);
        if (pronunciation != null) {
          id = R.id.quote;
          TextView quote = ViewFinder.findChildViewById(R.id.quote, rootView);
          if (quote != null) {
            id = R.id.record;
            ImageView record = ViewFinder.findChildViewById(R.id.record, rootView);
            if (record != null) {
              id = R.id.speak;
              ImageView speak = ViewFinder.findChildViewById(R.id.speak, rootView);
              if (speak != null) {
                id = R.id.top_divider;
                View topDivider = ViewFinder.findChildViewById(R.id.top_divider, rootView);
                if (topDivider != null) {
                  return new QuoteItemBinding(topDivider, record, speak, author, quote,
                      (ConstraintLayout) rootView);
                }
              }
            }
          }
        }
      }
    }
    // For example, with speak missing, author, pronunciation, quote and record are found first,
    // and the message ends with id/speak.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
