/*
 * Lists quotes with their authors. onBindViewHolder records the bound QuoteObject on its holder
 * and sets the quote and author text. The holder wires its speak button, record button and quote
 * text to listeners that receive the holder, so each listener acts on the quote last bound to that
 * row.
 */
package app.ui.lists;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.QuoteItemBinding;

import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.events.ui.main.entity.QuoteObject;

import java.util.ArrayList;

import app.dictionary.TextActionClickListener;
import app.ui.listeners.CopyClickListener;
import app.ui.listeners.ExitClickListener;

public final class QuoteAdapter extends RecyclerView.Adapter {
   public final ArrayList<QuoteObject> quotes;

   public QuoteAdapter(ArrayList<QuoteObject> quotes) {
      this.quotes = quotes;
   }

   public int getItemCount() {
      ArrayList<QuoteObject> quotes = this.quotes;
      // A null list reports zero items.
      return quotes == null ? 0 : quotes.size();
   }

   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quote, (ViewGroup)null, false);
      QuoteItemBinding binding = QuoteItemBinding.bind(itemView);
      // The binding is used here only for its root; the holder binds the root again to hold its
      // own binding.
      return new QuoteHolder(binding.rootView);
   }

   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      QuoteHolder viewHolder = (QuoteHolder)holder;
      QuoteObject quote = this.quotes.get(position);
      viewHolder.quote = quote;
      QuoteItemBinding binding = viewHolder.binding;
      binding.quote.setText(quote.quote);
      binding.author.setText(quote.author);
   }

   public static final class QuoteHolder extends RecyclerView.ViewHolder {
      public static final int TYPE = 0;
      public final QuoteItemBinding binding;
      /**
       * Holds an empty QuoteObject until the first bind, so a listener reading quote never sees
       * null.
       */
      public QuoteObject quote = new QuoteObject();

      public QuoteHolder(ConstraintLayout root) {
         super(root);
         QuoteItemBinding binding = QuoteItemBinding.bind(root);
         this.binding = binding;
         TextActionClickListener speakListener = new TextActionClickListener(2, this);
         binding.speak.setOnClickListener(speakListener);
         ExitClickListener shareListener = new ExitClickListener(1, this);
         binding.record.setOnClickListener(shareListener);
         CopyClickListener quoteListener = new CopyClickListener(3, this);
         binding.quote.setOnClickListener(quoteListener);
      }
   }
}
