/*
 * Holds the scrolling content screen's views and nested bindings as final fields, set once by the
 * constructor, which registers the root with ViewDataBinding and no observable local fields. The
 * static inflate builds the layout through data binding and returns it as this base type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.ThemeEffectsBinding;
import com.google.android.gms.internal.ads.ContentScrollingListBinding;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Views of the scrolling content layout. As built by ContentScrollingBinding, the levels, words,
 * games and theme-effects sub-bindings are null when their included layout is absent.
 */
public abstract class ContentScrollingBindingBase extends ViewDataBinding {

    /**
     * Built from the boxCommonMenu slot.
     */
    public final LevelsBinding levelsBinding;

    public final ImageView commonBackButton;

    public final ImageButton clearTextButton;

    /**
     * Filled from the common_text_view id.
     */
    public final AutoCompleteTextView searchInput;

    /**
     * Built from the content_scrolling slot.
     */
    public final ContentScrollingListBinding wordsBinding;

    /**
     * Filled from the fab_games id.
     */
    public final FloatingActionButton gamesFab;

    /**
     * Filled from the fab_menu id.
     */
    public final FloatingActionButton menuFab;

    /**
     * Built from the game_chooser slot.
     */
    public final GamesBinding gamesBinding;

    /**
     * Filled from the lettersList id.
     */
    public final RecyclerView wordsList;

    public final ProgressBar progressBar;

    public final ThemeEffectsBinding themeEffects;

    public final CollapsingToolbarLayout toolbarLayout;

    public final TextView notFoundText;

    public ContentScrollingBindingBase(Object _bindingComponent, View _root, LevelsBinding levelsBinding,
                                          ImageView commonBackButton, ImageButton clearTextButton, AutoCompleteTextView searchInput,
                                          ContentScrollingListBinding wordsBinding, FloatingActionButton gamesFab, FloatingActionButton menuFab, GamesBinding gamesBinding,
                                          RecyclerView wordsList, ProgressBar progressBar, ThemeEffectsBinding themeEffects, CollapsingToolbarLayout toolbarLayout,
                                          TextView notFoundText) {
        // The 0 tells ViewDataBinding to track no observable local fields, which matches a
        // subclass whose onFieldChange returns false.
        super(_bindingComponent, _root, 0);
        this.levelsBinding = levelsBinding;
        this.commonBackButton = commonBackButton;
        this.clearTextButton = clearTextButton;
        this.searchInput = searchInput;
        this.wordsBinding = wordsBinding;
        this.gamesFab = gamesFab;
        this.menuFab = menuFab;
        this.gamesBinding = gamesBinding;
        this.wordsList = wordsList;
        this.progressBar = progressBar;
        this.themeEffects = themeEffects;
        this.toolbarLayout = toolbarLayout;
        this.notFoundText = notFoundText;
    }

    public static final int DEFAULT_INDEX = 0;

    /** Inflates activity_common_scrolling through the data-binding mapper. */
    public static ContentScrollingBindingBase inflate(LayoutInflater inflater) {
        // No parent is given and attach is false, so the returned root is in no view hierarchy
        // until the caller adds it.
        return ViewDataBinding.inflateInternal(inflater, com.galvator.galdalia.R.layout.activity_common_scrolling, null, false, null);
    }
}
