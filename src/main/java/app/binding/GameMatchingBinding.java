/*
 * Finds the matching game's views inside an already inflated layout and keeps them in final
 * fields. It takes only the root view and looks every child up by id once, at construction. It
 * must therefore be built after the layout is inflated, and the fields never change.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galvator.galdalia.R;
import com.google.android.gms.internal.ads.ThemeEffectsBinding;

/** Views of the matching game (layout game_matching). */
public final class GameMatchingBinding {
    public final FrameLayout root;
    public final ThemeEffectsBinding themeLayers;
    public final View backButton;
    public final ProgressBar progressBar;
    public final TextView coinsView;
    public final TextView timerText;
    public final TextView wordView;
    public final EditText answerView;
    public final TextView boardView;
    public final View checkButton;
    public final View boardButton;
    public final View lookupButton;
    public final TextView messageText;
    public final LinearLayout optionsBox;
    public final TextView wrongPanel;
    public final TextView nextButton;

    public GameMatchingBinding(View view) {
        // The root must itself be a FrameLayout; any other root type throws ClassCastException
        // here.
        root = (FrameLayout) view;
        // The theme_effects child is passed to ThemeEffectsBinding.bind, and only the returned
        // object is kept.
        themeLayers = ThemeEffectsBinding.bind(view.findViewById(R.id.theme_effects));
        // findViewById returns null when an id is missing from this layout, so a missing view
        // shows up later as a null field rather than failing here.
        backButton = view.findViewById(R.id.btn_matching_back);
        progressBar = view.findViewById(R.id.game_progress);
        // Uses the tv_game_score id, the same one Speak2MeBinding reads for its score text.
        coinsView = view.findViewById(R.id.tv_game_score);
        timerText = view.findViewById(R.id.tv_game_timer);
        wordView = view.findViewById(R.id.tv_matching_word);
        answerView = view.findViewById(R.id.tv_matching_answer);
        boardView = view.findViewById(R.id.tv_matching_board);
        checkButton = view.findViewById(R.id.btn_matching_check);
        boardButton = view.findViewById(R.id.btn_matching_board);
        lookupButton = view.findViewById(R.id.btn_matching_lookup);
        messageText = view.findViewById(R.id.tv_matching_message);
        optionsBox = view.findViewById(R.id.box_matching_options);
        wrongPanel = view.findViewById(R.id.box_matching_wrong);
        nextButton = view.findViewById(R.id.btn_matching_next);
    }
}
