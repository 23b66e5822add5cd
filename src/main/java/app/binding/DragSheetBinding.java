/*
 * Holds the views of a drag-to-close sheet as final fields: the root, a handle image, a list, and
 * a second DragToClose reference. The constructor only stores them.
 */
package app.binding;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.davidmiguel.dragtoclose.DragToClose;

public final class DragSheetBinding {
  public final ImageView handle;

  public final RecyclerView list;

  public final DragToClose rootView;

  public final DragToClose dragSheet;

  public DragSheetBinding(final DragToClose rootView, final RecyclerView list,
      final ImageView handle, final DragToClose dragSheet) {
    this.rootView = rootView;
    this.list = list;
    this.handle = handle;
    this.dragSheet = dragSheet;
  }
}
