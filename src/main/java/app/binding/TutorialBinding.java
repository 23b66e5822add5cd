/*
 * Inflates the tutorial layout and checks that its required views exist, then returns a binding
 * that keeps only the root. Lookups happen in two scopes, the root and the tutorial box. Each
 * scope has its own id counter, id and childId. A labelled break sends root-level failures past
 * the box's error path, so each failure is reported with the counter of the scope where it
 * occurred.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.galvator.galdalia.R;

import views.ViewFinder;

public final class TutorialBinding {
  public final RelativeLayout rootView;

  public TutorialBinding(final RelativeLayout rootView) {
    this.rootView = rootView;
  }

  /**
   * Throws NullPointerException if any required view is absent, and ClassCastException if the root
   * or the tutorial box has an unexpected layout type.
   */
  public static TutorialBinding inflate(final LayoutInflater inflater, final ViewGroup parent) {
    // attachToRoot is false, so parent only supplies layout parameters and the caller still has to
    // add the returned view somewhere.
    final View root = inflater.inflate(R.layout.fragment_tutorial, parent, false);
    int id;
    missingId: {
      id = R.id.box_definition;
      CardView boxDefinition = ViewFinder.findChildViewById(R.id.box_definition, root);
      if (boxDefinition != null) {
        id = R.id.box_tutorial;
        // Held as a plain View at first, then cast to ConstraintLayout once all its children are
        // found.
        View boxTutorial = ViewFinder.findChildViewById(R.id.box_tutorial, root);
        if (boxTutorial != null) {
          // Views inside the tutorial box are looked up and reported against that box.
          int childId;
          childId = R.id.btn_tutor_next;
          Button btnTutorNext = ViewFinder.findChildViewById(R.id.btn_tutor_next, boxTutorial);
          if (btnTutorNext != null) {
            childId = R.id.btn_tutor_prev;
            Button btnTutorPrev = ViewFinder.findChildViewById(R.id.btn_tutor_prev, boxTutorial);
            if (btnTutorPrev != null) {
              childId = R.id.pane_tutor_status;
              LinearLayout paneTutorStatus = ViewFinder.findChildViewById(R.id.pane_tutor_status, boxTutorial);
              if (paneTutorStatus != null) {
                childId = R.id.v_divider;
                View vDivider = ViewFinder.findChildViewById(R.id.v_divider, boxTutorial);
                if (vDivider != null) {
                  childId = R.id.vp2_tutor_container;
                  ViewPager2 vp2TutorContainer = ViewFinder.findChildViewById(R.id.vp2_tutor_container, boxTutorial);
                  if (vp2TutorContainer != null) {
                    // The cast result is not used. Its effect is to require the box to be a
                    // ConstraintLayout before the remaining checks run.
                    ConstraintLayout boxTutorial1 = (ConstraintLayout) boxTutorial;
                    id = R.id.img_definition_icon;
                    // From here lookups are back on the root, and failures set id, not childId.
                    ImageView imgDefinitionIcon = ViewFinder.findChildViewById(R.id.img_definition_icon, root);
                    if (imgDefinitionIcon != null) {
                      id = R.id.img_definition_more;
                      ImageView imgDefinitionMore = ViewFinder.findChildViewById(R.id.img_definition_more, root);
                      if (imgDefinitionMore != null) {
                        id = R.id.tv_definition_title;
                        TextView tvDefinitionTitle = ViewFinder.findChildViewById(R.id.tv_definition_title, root);
                        if (tvDefinitionTitle != null) {
                          id = R.id.tv_definition_word;
                          TextView tvDefinitionWord = ViewFinder.findChildViewById(R.id.tv_definition_word, root);
                          if (tvDefinitionWord != null) {
                            id = R.id.tv_home_definition_close;
                            TextView tvHomeDefinitionClose = ViewFinder.findChildViewById(R.id.tv_home_definition_close, root);
                            if (tvHomeDefinitionClose != null) {
                              return new TutorialBinding((RelativeLayout) root);
                            }
                          }
                        }
                      }
                    }
                    // Reached when a root-level view is missing; skipping the box's error path
                    // keeps the report on id. Without it, a missing tv_definition_word would be
                    // reported as vp2_tutor_container, the last childId set.
                    break missingId;
                  }
                }
              }
            }
          }
          // Reached only when a child of the tutorial box is null; for example, a missing
          // btn_tutor_prev gives a message ending with id/btn_tutor_prev.
          final String missingId = boxTutorial.getResources().getResourceName(childId);
          throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
      }
    }
    // Reached for a missing box_definition or box_tutorial, or through the break above.
    final String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
