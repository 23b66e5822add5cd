/*
 * Lists source entries, each with optional text and a link. The holder keeps only a binding and
 * attaches no listeners, so the rows are display only.
 */
package app.ui.lists;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.LessonSourceItemBinding;
import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.events.ui.main.entity.SourceObject;

import java.util.ArrayList;

public final class SourceAdapter extends RecyclerView.Adapter {
   public final ArrayList<SourceObject> sources;

   public SourceAdapter(ArrayList<SourceObject> sources) {
      this.sources = sources;
   }

   public int getItemCount() {
      ArrayList<SourceObject> sources = this.sources;
      // A null list reports zero items.
      return sources == null ? 0 : sources.size();
   }

   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lesson_source, (ViewGroup)null, false);
      LessonSourceItemBinding binding = LessonSourceItemBinding.bind(itemView);
      // The bound root is a RelativeLayout, which matches the parameter type of SourceHolder's
      // constructor.
      return new SourceHolder(binding.root);
   }

   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      SourceHolder viewHolder = (SourceHolder)holder;
      SourceObject source = this.sources.get(position);
      LessonSourceItemBinding binding = viewHolder.binding;
      // Visibility is set on every bind, both ways, because holders are reused across rows with
      // and without text.
      binding.sourceText.setVisibility(source.text.isEmpty() ? View.GONE : View.VISIBLE);
      binding.sourceText.setText(source.text);
      binding.sourceLink.setText(source.link);
   }

   public static final class SourceHolder extends RecyclerView.ViewHolder {
      public final LessonSourceItemBinding binding;

      public SourceHolder(RelativeLayout root) {
         super(root);
         new SourceObject();
         this.binding = LessonSourceItemBinding.bind(root);
      }
   }
}
