/*
 * Binds the scrolling content screen's views for androidx data binding, with no layout variables.
 * The public constructor first runs mapBindings, which fills an 18-slot array by view id. The
 * private constructor then turns four of those slots into nested bindings through bindLevels,
 * bindWords, bindGames and ThemeEffectsBinding.bind, and passes the other slots, cast to their
 * widget types, to the base class. Each nested helper returns null when its slot is empty. When
 * the slot is present but a required child is missing, it throws NullPointerException naming the
 * first missing id. dirtyFlags is the only mutable state, and every access to it is synchronized
 * on this.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.ThemeEffectsBinding;
import com.google.android.gms.internal.ads.ContentScrollingListBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import views.ViewFinder;

public final class ContentScrollingBinding extends ContentScrollingBindingBase {

    /**
     * Maps each view id to its slot in the bindings array, using slots 1 to 17; slot 0 has no
     * entry here, and the constructor reads it as a CoordinatorLayout.
     */
    public static final SparseIntArray viewIndexByIdMap;

    static {
        viewIndexByIdMap = new SparseIntArray();
        viewIndexByIdMap.put(com.galvator.galdalia.R.id.content_scrolling, 1);
        viewIndexByIdMap.put(com.galvator.galdalia.R.id.game_chooser, 2);
        viewIndexByIdMap.put(com.galvator.galdalia.R.id.boxCommonMenu, 3);
        viewIndexByIdMap.put(com.galvator.galdalia.R.id.theme_effects, 4);
        viewIndexByIdMap.put(com.galvator.galdalia.R.id.app_bar, 5);
        viewIndexByIdMap.put(com.galvator.galdalia.R.id.toolbar_layout, 6);
        viewIndexByIdMap.put(com.galvator.galdalia.R.id.toolbar, 7);
        viewIndexByIdMap.put(com.galvator.galdalia.R.id.box_search_common, 8);
        viewIndexByIdMap.put(com.galvator.galdalia.R.id.common_back, 9);
        viewIndexByIdMap.put(com.galvator.galdalia.R.id.common_text_view, 10);
        viewIndexByIdMap.put(com.galvator.galdalia.R.id.common_clear_text, 11);
        viewIndexByIdMap.put(com.galvator.galdalia.R.id.lettersList, 12);
        viewIndexByIdMap.put(com.galvator.galdalia.R.id.tv_common_not_found, 13);
        viewIndexByIdMap.put(com.galvator.galdalia.R.id.process_waiting, 14);
        viewIndexByIdMap.put(com.galvator.galdalia.R.id.fab_games, 15);
        viewIndexByIdMap.put(com.galvator.galdalia.R.id.fab_menu, 16);
        viewIndexByIdMap.put(com.galvator.galdalia.R.id.fab_more, 17);
    }

    /**
     * Starts at -1, with every bit set, so hasPendingBindings reports true as soon as field
     * initializers run after the super constructor; the private constructor then narrows it to
     * 0x1, and executeBindings clears it to 0.
     */
    public long dirtyFlags = -1L;

    public ContentScrollingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Delegating through this(...) lets mapBindings run before super(...), because Java allows
        // a static call in the arguments of this(...) but no statement ahead of it.
        this(bindingComponent, root, mapBindings(bindingComponent, root));
    }

    /**
     * With no variables and no observed fields, a rebind has nothing to push into the views, so it
     * only clears dirtyFlags; hasPendingBindings then returns false until invalidateAll sets the
     * flag again.
     */
    @Override
    protected final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True for any nonzero value, so both the initial -1 and the 0x1 set by the
            // constructor or invalidateAll count as pending.
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The flag is set under the lock before requestRebind, so the rebind that the request
            // schedules finds work pending.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variable is accepted: every variableId gets false and the value is ignored.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base is constructed with 0 local fields, so no observable is ever registered and
        // this reports no change for any input.
        return false;
    }

    private ContentScrollingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot pairing: 3 levels, 9 back, 11 clear, 10 search input, 1 words, 15 and 16 FABs, 2
        // games, 12 list, 14 progress, 4 theme effects, 6 toolbar layout, 13 not-found text. Slots 3, 1,
        // 2 and 4 become null fields when their include is absent.
        super(bindingComponent, root, bindLevels(bindings[3]),
                (ImageView) bindings[9], (ImageButton) bindings[11], (AutoCompleteTextView) bindings[10],
                bindWords(bindings[1]), (FloatingActionButton) bindings[15],
                (FloatingActionButton) bindings[16], bindGames(bindings[2]),
                (RecyclerView) bindings[12], (ProgressBar) bindings[14],
                bindings[4] != null ? ThemeEffectsBinding.bind((View) bindings[4]) : null, (CollapsingToolbarLayout) bindings[6], (TextView) bindings[13]);
        ((CoordinatorLayout) bindings[0]).setTag(null);
        // Tagging the root with this binding under R.id.dataBinding lets data-binding lookups on
        // the root view return this instance.
        root.setTag(com.galvator.galdalia.R.id.dataBinding, this);
        synchronized (this) {
            // Marks one pending rebind under the same lock that the other dirtyFlags accessors
            // use.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Must finish before super runs: ViewDataBinding.mapBindings walks root and places each view
     * whose id is in viewIndexByIdMap into that id's slot, so a slot stays null when its id is not
     * in the tree, as with an absent include.
     */
    private static Object[] mapBindings(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 18 is one more than the highest index, 17 for fab_more, so every mapped slot fits in the
        // array.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 18, null, viewIndexByIdMap);
        // Views that are type-checked but not kept in the binding.
        AppBarLayout appBar = (AppBarLayout) bindings[5];
        RelativeLayout searchBox = (RelativeLayout) bindings[8];
        ImageView moreButton = (ImageView) bindings[17];
        Toolbar toolbar = (Toolbar) bindings[7];
        return bindings;
    }

    /**
     * Returns null when the slot is empty. Otherwise it looks up each required child in a fixed
     * order and updates id before each lookup, so at the first null result id names the missing
     * view. For example, if cardAll and cardDifficult are found but cardEasy is not, the break
     * leaves id equal to R.id.cardEasy, and the exception message ends with that resource's name.
     */
    private static LevelsBinding bindLevels(Object root) {
        LevelsBinding levelsBinding = null;

        if (root != null) {
            View rootView = ((View)root);

            // Seeding id before the first lookup keeps the reported name right when the GridLayout
            // itself is the missing view.
            int id = com.galvator.galdalia.R.id.box_levels;

            // Ánh xạ từng biến với view.
            GridLayout box_levels = (GridLayout) ViewFinder.findById(com.galvator.galdalia.R.id.box_levels, rootView);
            // The labelled block gives a single exit: any break skips construction and leaves
            // levelsBinding null for the check after the block.
            check_box_levels:
            {
                // GridLayout không được phép null.
                if (box_levels == null) {
                    break check_box_levels;
                }

                // Each id update must stay ahead of its lookup; reordering them would report the
                // previous view's name.
                id = com.galvator.galdalia.R.id.cardAll;
                CardView cardAll = (CardView) ViewFinder.findById(com.galvator.galdalia.R.id.cardAll, rootView);
                // CarView cardAll không được phép null.
                if (cardAll == null) {
                    break check_box_levels;
                }

                id = com.galvator.galdalia.R.id.cardDifficult;
                CardView cardDifficult = (CardView) ViewFinder.findById(com.galvator.galdalia.R.id.cardDifficult, rootView);
                // CarView cardDifficult không được phép null.
                if (cardDifficult == null) {
                    break check_box_levels;
                }

                id = com.galvator.galdalia.R.id.cardEasy;
                CardView cardEasy = (CardView) ViewFinder.findById(com.galvator.galdalia.R.id.cardEasy, rootView);
                // CarView cardEasy không được phép null.
                if (cardEasy == null) {
                    break check_box_levels;
                }

                id = com.galvator.galdalia.R.id.cardMustKnow;
                CardView cardMustKnow = (CardView) ViewFinder.findById(com.galvator.galdalia.R.id.cardMustKnow, rootView);
                // CarView cardMustKnow không được phép null.
                if (cardMustKnow == null) {
                    break check_box_levels;
                }

                id = com.galvator.galdalia.R.id.cardNormal;
                CardView cardNormal = (CardView) ViewFinder.findById(com.galvator.galdalia.R.id.cardNormal, rootView);
                // CarView cardNormal không được phép null.
                if (cardNormal == null) {
                    break check_box_levels;
                }

                id = com.galvator.galdalia.R.id.highlight_all;
                View highlightAll = ViewFinder.findById(com.galvator.galdalia.R.id.highlight_all, rootView);
                // View highlight_all không được phép null.
                if (highlightAll == null) {
                    break check_box_levels;
                }

                id = com.galvator.galdalia.R.id.highlight_difficult;
                View highlightDifficult = ViewFinder.findById(com.galvator.galdalia.R.id.highlight_difficult, rootView);
                // View highlight_difficult không được phép null.
                if (highlightDifficult == null) {
                    break check_box_levels;
                }

                id = com.galvator.galdalia.R.id.highlight_easy;
                View highlightEasy = ViewFinder.findById(com.galvator.galdalia.R.id.highlight_easy, rootView);
                // View highlight_easy không được phép null.
                if (highlightEasy == null) {
                    break check_box_levels;
                }

                id = com.galvator.galdalia.R.id.highlight_mustknow;
                View highlightMustknow = ViewFinder.findById(com.galvator.galdalia.R.id.highlight_mustknow, rootView);
                // View highlight_mustknow không được phép null.
                if (highlightMustknow == null) {
                    break check_box_levels;
                }

                id = com.galvator.galdalia.R.id.highlight_normal;
                View highlightNormal = ViewFinder.findById(com.galvator.galdalia.R.id.highlight_normal, rootView);
                // View highlight_normal không được phép null.
                if (highlightNormal == null) {
                    break check_box_levels;
                }

                // Reached only when all eleven children were found; the slot view itself must be a
                // ConstraintLayout, or the cast throws ClassCastException.
                levelsBinding = new LevelsBinding((ConstraintLayout) rootView, box_levels,
                        cardAll, cardDifficult, cardEasy, cardMustKnow, cardNormal,
                        highlightAll, highlightDifficult, highlightEasy, highlightMustknow, highlightNormal);
            }

            // Inside the non-null branch this holds only after a break, so an empty slot never
            // throws, while a partly built include always does.
            if (levelsBinding == null) {
                // getResourceName turns the numeric id into its package:type/entry form for the
                // message.
                String missingId = rootView.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }

        return levelsBinding;
    }

    /**
     * Follows the same contract as bindLevels, with one required child: it returns null for an
     * empty slot, throws naming recycler_common_words when that child is missing, and casts the
     * slot view itself to NestedScrollView.
     */
    private static ContentScrollingListBinding bindWords(Object root) {
        ContentScrollingListBinding words = null;
        if (root != null) {
            View rootView = (View) root;
            RecyclerView recycler_common_words = (RecyclerView) ViewFinder.findById(com.galvator.galdalia.R.id.recycler_common_words, rootView);

            // View recycler_common_words không được phép null.
            if (recycler_common_words == null) {
                String missingId = rootView.getResources().getResourceName(com.galvator.galdalia.R.id.recycler_common_words);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }

            words = new ContentScrollingListBinding((NestedScrollView) rootView, recycler_common_words);
        }
        return words;
    }

    /**
     * Follows bindLevels with eight required children, checked in order: the GridLayout, four
     * cards and four image views. The first one missing is named in the exception, and an empty
     * slot returns null.
     */
    private static GamesBinding bindGames(Object root) {
        GamesBinding gamesBinding = null;
        if (root != null) {
            View rootView = (View) root;

            // Holds the id of the child currently being checked; the exception message after the
            // block reads it.
            int id = com.galvator.galdalia.R.id.box_games;

            // Ánh xạ từng biến với view.
            GridLayout box_games = (GridLayout) ViewFinder.findById(com.galvator.galdalia.R.id.box_games, rootView);
            check_box_games:
            {
                // GridLayout không được phép null.
                if (box_games == null) {
                    break check_box_games;
                }

                id = com.galvator.galdalia.R.id.cardMatching;
                CardView cardMatching = (CardView) ViewFinder.findById(com.galvator.galdalia.R.id.cardMatching, rootView);
                // CardView không được phép null.
                if (cardMatching == null) {
                    break check_box_games;
                }

                id = com.galvator.galdalia.R.id.cardSayit;
                CardView cardSayit = (CardView) ViewFinder.findById(com.galvator.galdalia.R.id.cardSayit, rootView);
                // CardView không được phép null.
                if (cardSayit == null) {
                    break check_box_games;
                }

                id = com.galvator.galdalia.R.id.cardSpeak2Me;
                CardView cardSpeak2Me = (CardView) ViewFinder.findById(com.galvator.galdalia.R.id.cardSpeak2Me, rootView);
                // CardView không được phép null.
                if (cardSpeak2Me == null) {
                    break check_box_games;
                }

                id = com.galvator.galdalia.R.id.cardDorviTro;
                CardView cardDorviTro = (CardView) ViewFinder.findById(com.galvator.galdalia.R.id.cardDorviTro, rootView);
                // CardView không được phép null.
                if (cardDorviTro == null) {
                    break check_box_games;
                }

                id = com.galvator.galdalia.R.id.fabSpeak2me;
                ImageView fabSpeak2me = (ImageView) ViewFinder.findById(com.galvator.galdalia.R.id.fabSpeak2me, rootView);
                // ImageView fabSpeak2me không được phép null.
                if (fabSpeak2me == null) {
                    break check_box_games;
                }

                id = com.galvator.galdalia.R.id.fabTestMatcher;
                ImageView fabTestMatcher = (ImageView) ViewFinder.findById(com.galvator.galdalia.R.id.fabTestMatcher, rootView);
                // ImageView fabTestMatcher không được phép null.
                if (fabTestMatcher == null) {
                    break check_box_games;
                }

                id = com.galvator.galdalia.R.id.fabTestSayit;
                ImageView fabTestSayit = (ImageView) ViewFinder.findById(com.galvator.galdalia.R.id.fabTestSayit, rootView);
                // ImageView fabTestSayit không được phép null.
                if (fabTestSayit == null) {
                    break check_box_games;
                }

                id = com.galvator.galdalia.R.id.fabTestWmi;
                ImageView fabTestWmi = (ImageView) ViewFinder.findById(com.galvator.galdalia.R.id.fabTestWmi, rootView);
                // ImageView fabTestWmi không được phép null.
                if (fabTestWmi == null) {
                    break check_box_games;
                }

                // Built only after all eight checks pass; the slot view must be a ConstraintLayout
                // for the cast to succeed.
                gamesBinding = new GamesBinding((ConstraintLayout) rootView, cardMatching, cardSayit, cardSpeak2Me, cardDorviTro);
            }

            // An exception here means the games include is present but incomplete.
            if (gamesBinding == null) {
                String missingId = rootView.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        return gamesBinding;
    }
}
