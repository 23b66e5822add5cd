/*
 * Drives the tutorial pager: it finds or inflates the tutorial box, attaches the adapter to an
 * empty item list and wires the page callback and the back/next buttons. Callers append pages with
 * addItem and then call start, which rebuilds one dot per page and highlights the current or first
 * one. On page selection TutorialPageListener calls showPage and records currentPage.
 */
package tutorial;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import androidx.core.content.ContextCompat;

import com.galvator.galdalia.R;

import app.dictionary.MenuClickListener;
import app.dictionary.MultiActionClickListener;

import java.util.ArrayList;

/**
 * Tutorial pager with one dot per page and back/next buttons.
 */
public final class TutorialBox {
    public View root;
    public ViewPager2 pager;
    public Button prevButton, nextButton;
    public ArrayList<TutorialItem> items;
    public TutorialAdapter adapter;
    public LinearLayout indicatorPane;

    public final Activity activity;

    /**
     * -1 means no page has been selected yet; start maps it to page 0 with Math.max.
     */
    public int currentPage = -1;
    /**
     * Passed as the play flag to TutorialHelper.showScript on each page change.
     */
    public boolean canAdvance = true;
    public final TutorialListener listener;

    public interface TutorialListener{

        void onSkip();

        void onPrevious();

        void onNext();
    }

    public TutorialBox(Activity act, TutorialListener callback){
        this.activity = act;
        this.root = activity.findViewById(R.id.box_tutorial);
        this.listener = callback;
        // Without a box_tutorial view in the activity, a fresh layout is inflated with no parent;
        // it is not attached here.
        if(root == null){
            root = LayoutInflater.from(activity).inflate(R.layout.box_tutorial, null);
        }
        pager = root.findViewById(R.id.vp2_tutor_container);
        indicatorPane = root.findViewById(R.id.pane_tutor_status);
        nextButton = root.findViewById(R.id.btn_tutor_next);
        prevButton = root.findViewById(R.id.btn_tutor_prev);
        pager.registerOnPageChangeCallback(new TutorialPageListener(this));
        // Back steps one page back; next steps forward, and on the last page finishes (both then
        // tell the listener).
        prevButton.setOnClickListener(new MenuClickListener(2, this));
        nextButton.setOnClickListener(new MultiActionClickListener(4, this));

        items = new ArrayList<>();
        adapter = new TutorialAdapter(items);
        pager.setAdapter(adapter);
        // The list is empty at this point, so no dots are built, and showPage(0) sets the next
        // label because page 0 differs from the last index -1.
        rebuildIndicators();
        showPage(0);
        this.currentPage = -1;
    }

    public void showPage(int page) {
        final int indicatorsCount = indicatorPane.getChildCount();
        for(int i=0; i<indicatorsCount; i++) {
            ImageView indicator = (ImageView) indicatorPane.getChildAt(i);
            indicator.setImageDrawable(ContextCompat.getDrawable(activity, i == page ? R.drawable.indicator_active : R.drawable.indicator_inactive));
        }
        // With three pages, page 2 equals getItemCount() - 1 and the button switches to the
        // get-started label.
        nextButton.setText(page == adapter.getItemCount() - 1 ? R.string.tuto_get_started : R.string.tuto_next);
    }

    public void rebuildIndicators(){
        // Old dots are removed first so repeated calls, such as constructor then start, do not
        // stack extra dots.
        indicatorPane.removeAllViews();
        int pagesCount = adapter.getItemCount();
        ImageView[] pageIndicators = new ImageView[pagesCount];
        LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // These margins are in pixels; one params object is shared by all dots.
        indicatorParams.setMargins(8, 0, 8, 0);
        for (int i = 0; i < pagesCount; i++) {
            pageIndicators[i] = new ImageView(activity);
            pageIndicators[i].setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.indicator_inactive));
            pageIndicators[i].setLayoutParams(indicatorParams);
            indicatorPane.addView(pageIndicators[i]);
        }
    }

    /** Shows the pages added so far: one dot per page, the first page selected. */
    public void start() {
        rebuildIndicators();
        showPage(Math.max(currentPage, 0));
    }

    public void addItem(TutorialItem item){
        // Appends to the list the adapter reads; no notify is sent here, start rebuilds the dots
        // and adapter.refresh() redraws the pages.
        items.add(item);
    }
}
