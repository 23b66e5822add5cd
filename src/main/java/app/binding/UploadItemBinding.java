/*
 * Binds an upload row. bind requires twelve child views under the given root, in a fixed order,
 * and stores eleven of them with the root, leaving out the main content container. The lookups
 * stop at the first absent view and throw a NullPointerException that names it, so later views are
 * not checked in that case. The root must be a RelativeLayout, which the cast at the end enforces.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvator.galdalia.R;

import views.ViewFinder;

public final class UploadItemBinding {
  public final ImageView delete;

  public final TextView deleteUpload;

  public final TextView hide;

  public final TextView name;

  public final TextView others;

  public final RelativeLayout rootView;

  public final ImageView publish;

  public final ImageView share;

  public final TextView status;

  public final RelativeLayout statusBar;

  public final ImageView stop;

  public final TextView upload;

  /**
   * After the root, parameters follow the field order exactly. Several adjacent TextView
   * parameters, such as deleteUpload, hide, name and others, would still compile if swapped.
   */
  public UploadItemBinding(final RelativeLayout rootView, final ImageView delete,
      final TextView deleteUpload, final TextView hide, final TextView name, final TextView others,
      final ImageView publish, final ImageView share, final TextView status,
      final RelativeLayout statusBar, final ImageView stop, final TextView upload) {
    this.rootView = rootView;
    this.delete = delete;
    this.deleteUpload = deleteUpload;
    this.hide = hide;
    this.name = name;
    this.others = others;
    this.publish = publish;
    this.share = share;
    this.status = status;
    this.statusBar = statusBar;
    this.stop = stop;
    this.upload = upload;
  }

  public static UploadItemBinding bind(final View rootView) {
    int id;
    // Each found view opens the next nested check. A null falls out of this block with id set to
    // that view's id.
    missingId: {
      id = R.id.delete;
      ImageView delete = ViewFinder.findChildViewById(R.id.delete, rootView);
      if (delete != null) {
        id = R.id.deleteUpload;
        TextView deleteUpload = ViewFinder.findChildViewById(R.id.deleteUpload, rootView);
        if (deleteUpload != null) {
          id = R.id.hide;
          TextView hide = ViewFinder.findChildViewById(R.id.hide, rootView);
          if (hide != null) {
            id = R.id.main_content;
            // main_content must be present but is not passed to the constructor.
            RelativeLayout mainContent = ViewFinder.findChildViewById(R.id.main_content, rootView);
            if (mainContent != null) {
              id = R.id.name;
              TextView name = ViewFinder.findChildViewById(R.id.name, rootView);
              if (name != null) {
                id = R.id.others;
                TextView others = ViewFinder.findChildViewById(R.id.others, rootView);
                if (others != null) {
                  id = R.id.publish;
                  ImageView publish = ViewFinder.findChildViewById(R.id.publish, rootView);
                  if (publish != null) {
                    id = R.id.share;
                    ImageView share = ViewFinder.findChildViewById(R.id.share, rootView);
                    if (share != null) {
                      id = R.id.status;
                      TextView status = ViewFinder.findChildViewById(R.id.status, rootView);
                      if (status != null) {
                        id = R.id.status_bar;
                        // status_bar is a RelativeLayout and, unlike main_content, is kept.
                        RelativeLayout statusBar = ViewFinder.findChildViewById(R.id.status_bar, rootView);
                        if (statusBar != null) {
                          // Uses the fully qualified R class, the same one imported above.
                          id = com.galvator.galdalia.R.id.stop;
                          ImageView stop = ViewFinder.findChildViewById(com.galvator.galdalia.R.id.stop, rootView);
                          if (stop != null) {
                            id = R.id.upload;
                            TextView upload = ViewFinder.findChildViewById(R.id.upload, rootView);
                            if (upload != null) {
                              // The root cast happens only after all twelve lookups succeed;
                              // another root type throws ClassCastException here.
                              return new UploadItemBinding((RelativeLayout) rootView, delete, deleteUpload,
                                  hide, name, others, publish, share, status, statusBar, stop, upload);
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
    // Example: with share missing, delete through publish are found, id is R.id.share and the
    // message ends with id/share.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
