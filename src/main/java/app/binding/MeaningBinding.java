/*
 * Validates the layout of a meaning entry. bind requires twelve child views under the root,
 * checked one by one in a fixed order, yet keeps only the root and the top divider. The first
 * missing view stops the search and is named in the thrown exception, so later views are not
 * looked up in that case.
 */
package app.binding;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galvator.galdalia.R;

import views.ViewFinder;

public final class MeaningBinding {
  public final ConstraintLayout rootView;

  public final View topDivider;

  /**
   * Only these two references survive binding; any other view has to be found again from rootView.
   */
  public MeaningBinding(final ConstraintLayout rootView, final View topDivider) {
    this.rootView = rootView;
    this.topDivider = topDivider;
  }

  public static MeaningBinding bind(final View rootView) {
    int id;
    // Each success nests one level deeper. A null exits this labelled block with id naming that
    // view.
    missingId: {
      id = R.id.google;
      // Checked first, so when several views are missing the message names google.
      TextView google = ViewFinder.findChildViewById(R.id.google, rootView);
      if (google != null) {
        id = R.id.letter;
        TextView letter = ViewFinder.findChildViewById(R.id.letter, rootView);
        if (letter != null) {
          id = R.id.meaning;
          TextView meaning = ViewFinder.findChildViewById(R.id.meaning, rootView);
          if (meaning != null) {
            id = R.id.media_box;
            // The media box is typed as a GridLayout; it is required here but discarded.
            GridLayout mediaBox = ViewFinder.findChildViewById(R.id.media_box, rootView);
            if (mediaBox != null) {
              id = R.id.photo;
              TextView photo = ViewFinder.findChildViewById(R.id.photo, rootView);
              if (photo != null) {
                id = R.id.pronunciation;
                TextView pronunciation = ViewFinder.findChildViewById(R.id.pronunciation, rootView);
                if (pronunciation != null) {
                  id = R.id.record;
                  ImageView record = ViewFinder.findChildViewById(R.id.record, rootView);
                  if (record != null) {
                    id = R.id.record_meaning;
                    ImageView recordMeaning = ViewFinder.findChildViewById(R.id.record_meaning, rootView);
                    if (recordMeaning != null) {
                      id = R.id.speak;
                      ImageView speak = ViewFinder.findChildViewById(R.id.speak, rootView);
                      if (speak != null) {
                        id = R.id.top_divider;
                        View topDivider = ViewFinder.findChildViewById(R.id.top_divider, rootView);
                        if (topDivider != null) {
                          id = R.id.video;
                          TextView video = ViewFinder.findChildViewById(R.id.video, rootView);
                          if (video != null) {
                            id = R.id.word;
                            TextView word = ViewFinder.findChildViewById(R.id.word, rootView);
                            if (word != null) {
                              // The root is cast to ConstraintLayout only after all twelve checks
                              // pass. A root of another type throws ClassCastException here.
                              return new MeaningBinding((ConstraintLayout) rootView, topDivider);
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
    // Example: if video is missing, id still holds R.id.video and the message ends with id/video.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
