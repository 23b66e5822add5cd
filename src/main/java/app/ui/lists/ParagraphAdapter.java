/*
 * Lists paragraph items, each showing a title and a body. onBindViewHolder stores the paragraph in
 * its holder and sets both texts. The holder's speak and record buttons get listeners that receive
 * the holder, so they act on whichever paragraph was last bound to that row.
 */
package app.ui.lists;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ExampleBinding;

import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.events.ui.main.entity.ParagraphObject;

import java.util.ArrayList;

import app.dictionary.ActionClickListener3;
import app.dictionary.SecondaryClickListener;

public final class ParagraphAdapter extends RecyclerView.Adapter {
   public final ArrayList<ParagraphObject> paragraphs;

   public ParagraphAdapter(ArrayList<ParagraphObject> paragraphs) {
      this.paragraphs = paragraphs;
   }

   public int getItemCount() {
      ArrayList<ParagraphObject> paragraphs = this.paragraphs;
      // A null list reports zero items.
      return paragraphs == null ? 0 : paragraphs.size();
   }

   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_paragraph, (ViewGroup)null, false);
      ExampleBinding binding = ExampleBinding.bind(itemView);
      // This binding only supplies the root view; the holder binds the root again to keep its own
      // binding.
      return new ParagraphHolder(binding.rootView);
   }

   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      ParagraphHolder viewHolder = (ParagraphHolder)holder;
      ParagraphObject paragraph = this.paragraphs.get(position);
      viewHolder.paragraph = paragraph;
      ExampleBinding binding = viewHolder.binding;
      binding.title.setText(paragraph.title);
      binding.body.setText(paragraph.body);
   }

   public static final class ParagraphHolder extends RecyclerView.ViewHolder {
      public static final int TYPE = 0;
      public final ExampleBinding binding;
      /**
       * Starts as an empty ParagraphObject, so a click before the first bind still has a paragraph
       * to read.
       */
      public ParagraphObject paragraph = new ParagraphObject();

      public ParagraphHolder(ConstraintLayout root) {
         super(root);
         ExampleBinding binding = ExampleBinding.bind(root);
         this.binding = binding;
         ActionClickListener3 speakListener = new ActionClickListener3(2, this);
         binding.speak.setOnClickListener(speakListener);
         SecondaryClickListener copyListener = new SecondaryClickListener(2, this);
         binding.record.setOnClickListener(copyListener);
      }
   }
}
