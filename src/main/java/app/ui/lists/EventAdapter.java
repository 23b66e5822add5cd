/*
 * Shows a list of word entries in a RecyclerView with ad rows mixed in. The constructor inserts
 * sentinel entries into the caller's list, and getItemViewType tells sentinels (type 2) apart from
 * words (type 1). onCreateViewHolder inflates an ad layout or a plain row to match, and
 * onBindViewHolder fills either kind of holder from its entry. Each holder wires its buttons to
 * listeners that receive the holder itself and read its event field at click time, so binding must
 * set event before any click.
 */
package app.ui.lists;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import clicks.ViewClickListener;

import app.binding.MeaningBinding;

import com.google.android.gms.ads.AdView;
import com.galvator.galdalia.R;

import threading.MainHandler;

import app.runnables.DispatchRunnable;

import app.dictionary.ActionClickListener2;
import app.dictionary.ItemClickListener;
import app.dictionary.MenuClickListener;
import app.dictionary.MultiActionClickListener;

import app.ui.endicon.EndIconClickListener;

import app.util.misc.MiscUtils;

import app.words.WordEntry;

import views.ViewFinder;

import text.HtmlUtils;

import java.util.ArrayList;

public final class EventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   public final ArrayList<WordEntry> events;

   /**
    * Modifies and keeps the list that was passed in, not a copy. Sentinels go at indices 0, 11 and
    * 22 (i*10+i), each only when the original count n reaches that index. For example, n = 15
    * inserts at 0 and 11, leaving ten real entries between them, while n = 9 inserts nothing.
    */
   public EventAdapter(ArrayList<WordEntry> events) {
      this.events = events;
      int n = events.size();
      WordEntry ads;
      int i;
      int index;
      // Insert ad placeholder rows into longer lists.
      if (n >= 10) {
         for(i = 0; i < 3; ++i) {
            index = i * 10 + i;
            if (n >= index) {
               ads = WordEntry.SENTINEL;
               events.add(index, ads);
            }
         }
      }

   }

   public int getItemCount() {
      ArrayList<WordEntry> events = this.events;
      return events == null ? 0 : events.size();
   }

   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      // Any view type other than 1 gets the ad layout, which must contain both an adView and an
      // item_event child. The id variable tracks which lookup failed, so the exception names the
      // missing view.
      if (viewType != 1) {
         View view = inflater.inflate(R.layout.item_event_ads, (ViewGroup)null, false);
         int id = R.id.adView;
         AdView adView = ViewFinder.findChildView(R.id.adView, view);
         if (adView != null) {
            id = R.id.item_event;
            View itemEvent = ViewFinder.findChildView(R.id.item_event, view);
            if (itemEvent != null) {
               MeaningBinding.bind(itemEvent);
               return new AdEventHolder((ConstraintLayout)view);
            }
         }

         String name = view.getResources().getResourceName(id);
         throw new NullPointerException("Missing required view with ID: ".concat(name));
      } else {
         MeaningBinding binding = MeaningBinding.bind(inflater.inflate(R.layout.item_event, (ViewGroup)null, false));
         return new EventHolder(binding.rootView);
      }
   }

   public int getItemViewType(int position) {
      ArrayList<WordEntry> events = this.events;
      int n = events.size();
      boolean isSentinel = true;
      if (n == 0) {
         return 1;
      } else {
         // Ad placeholder rows are marked with order -100.
         WordEntry entry = events.get(position);
         int order = entry.order;
         if (order != -100) {
            isSentinel = false;
         }

         // Sentinel rows give type 2, which onCreateViewHolder routes to the ad layout; every
         // other row gives type 1.
         return isSentinel ? 2 : 1;
      }
   }

   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // Both holder kinds are EventHolders, so this cast also holds for ad rows, and sentinel
      // entries are bound the same way as words.
      EventHolder viewHolder = (EventHolder)holder;
      WordEntry entry = this.events.get(position);
      TextView wordText = viewHolder.wordView;
      wordText.setTag(entry);
      viewHolder.event = entry;
      String rawKey = entry.rawKey;
      String coloredRawKey = MiscUtils.toColorHtml(rawKey);
      HtmlUtils.setHtml(wordText, coloredRawKey);
      String pronunciationText = entry.getCleanedText();
      viewHolder.pronunciationView.setText(pronunciationText);
      String truncatedMeaningText = entry.getTruncatedFullText();
      String strippedMeaningText = MiscUtils.stripColorMarkup(truncatedMeaningText);
      HtmlUtils.setHtml(viewHolder.meaningView, strippedMeaningText);
      // AdEventHolder overrides updateVisibility, so on ad rows this call also hides the media box
      // and schedules the ad dispatch.
      viewHolder.updateVisibility();
   }

   public static final class AdEventHolder extends EventHolder {
      /**
       * Field initializers run after super(root), so itemView is already set when the ad view is
       * looked up.
       */
      public final AdView adView = itemView.findViewById(R.id.adView);

      public AdEventHolder(ConstraintLayout root) {
         super(root);
      }

      public final void updateVisibility() {
         super.updateVisibility();
         // Runs after the base logic so that the media box stays hidden regardless of the entry's
         // hint and sourceKey.
         this.mediaBox.setVisibility(View.GONE);
         // The delay grows by 50 ms per row: position 2 waits 150 ms. A holder with no adapter
         // position reports -1, which gives no delay.
         int position = this.getAdapterPosition();
         long id = (position + 1);
         long delay = id * 50L;
         MainHandler.getHandler().postDelayed(new DispatchRunnable(2, this), delay);
      }
   }

   public static class EventHolder extends RecyclerView.ViewHolder {
      public final View mediaBox;
      public final TextView meaningView;
      public final TextView photoView;
      public final TextView pronunciationView;
      public final View root;
      public final TextView videoView;
      public final TextView wordView;
      /**
       * Starts as an empty WordEntry, so listeners and updateVisibility have an entry to read
       * before the first bind.
       */
      public WordEntry event;
      public static final int VIEW_TYPE = 0;

      /**
       * If the layout lacks any of these ids, the lookup leaves a null that fails when its
       * listener is set or its view is updated.
       */
      public EventHolder(ConstraintLayout root) {
         super(root);
         this.event = new WordEntry();
         this.root = root;
         View wordView = root.findViewById(R.id.word);
         this.wordView = (TextView)wordView;
         View recordView = root.findViewById(R.id.record);
         ImageView recordButton = (ImageView)recordView;
         View speakView = root.findViewById(R.id.speak);
         ImageView speakButton = (ImageView)speakView;
         View recordMeaningView = root.findViewById(R.id.record_meaning);
         ImageView recordMeaningButton = (ImageView)recordMeaningView;
         View pronunciationView = root.findViewById(R.id.pronunciation);
         this.pronunciationView = (TextView)pronunciationView;
         View meaningView = root.findViewById(R.id.meaning);
         this.meaningView = (TextView)meaningView;
         View photoView = root.findViewById(R.id.photo);
         this.photoView = (TextView)photoView;
         View videoView = root.findViewById(R.id.video);
         this.videoView = (TextView)videoView;
         View googleView = root.findViewById(R.id.google);
         TextView googleButton = (TextView)googleView;
         View mediaView = root.findViewById(R.id.media_box);
         this.mediaBox = mediaView;
         // Each listener receives this holder plus an id that chooses its action. The record
         // button uses ActionClickListener case 0, and the meaning recorder uses
         // OptionClickListener case 0.
         recordButton.setOnClickListener(new ActionClickListener(0, this));
         speakButton.setOnClickListener(new ViewClickListener(2, this));
         recordMeaningButton.setOnClickListener(new OptionClickListener(0, this));
         this.meaningView.setOnClickListener(new ActionClickListener2(1, this));
         this.photoView.setOnClickListener(new EndIconClickListener(2, this));
         this.videoView.setOnClickListener(new ItemClickListener(1, this));
         googleButton.setOnClickListener(new MenuClickListener(1, this));
         this.root.setOnClickListener(new MultiActionClickListener(2, this));
      }

      /**
       * The pronunciation view follows hasSecondaryText, photo follows sourceKey, and video
       * follows hint. hint and sourceKey must be non-null.
       */
      public void updateVisibility() {
         WordEntry entry = this.event;
         boolean hasSecondaryText = entry.hasSecondaryText();
         int visibility = !hasSecondaryText ? View.GONE : View.VISIBLE;
         this.pronunciationView.setVisibility(visibility);
         String hint = entry.hint;
         boolean empty1 = hint.isEmpty();
         String sourceKey = entry.sourceKey;
         boolean empty2 = sourceKey.isEmpty();
         // Here visibility is only a flag, 1 when either hint or sourceKey is non-empty; it is
         // used below to pick the media box visibility.
         if (empty1 && empty2) {
            visibility = 0;
         } else {
            visibility = 1;
         }

         int mediaVisibility;
         if (visibility != 0) {
            mediaVisibility = View.VISIBLE;
         } else {
            mediaVisibility = View.GONE;
         }

         // The media box shows whenever the photo or the video will show, and hides only when both
         // are empty.
         this.mediaBox.setVisibility(mediaVisibility);
         boolean noSourceKey = entry.sourceKey.isEmpty();
         int photoVisibility;
         if (noSourceKey) {
            photoVisibility = View.GONE;
         } else {
            photoVisibility = View.VISIBLE;
         }

         this.photoView.setVisibility(photoVisibility);
         boolean noHint = entry.hint.isEmpty();
         int videoVisibility;
         if (!noHint) {
            videoVisibility = View.VISIBLE;
         } else {
            videoVisibility = View.GONE;
         }

         this.videoView.setVisibility(videoVisibility);
      }
   }
}
