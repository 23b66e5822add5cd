/*
 * Finds the pronunciation practice screen's views under an inflated root and keeps them in final
 * fields. The constructor takes only the root and looks each child up by id once, so it has to run
 * after the layout is inflated. Its setup mirrors GameMatchingBinding, including the theme layers
 * and the shared score id.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.galvator.galdalia.R;
import com.google.android.gms.internal.ads.ThemeEffectsBinding;

/** Views of the pronunciation practice screen (layout activity_speak2me). */
public final class Speak2MeBinding {
    public final FrameLayout contentRoot;
    public final ThemeEffectsBinding themeLayers;
    public final View backButton;
    public final TextView scoreText;
    public final EditText inputText;
    public final TextView expectedText;
    public final TextView spokenText;
    public final TextView resultText;
    public final TextView statusView;
    public final TextView messageText;
    public final LottieAnimationView micAnimation;
    public final Button replayButton;
    public final Button skipButton;
    public final Button nextButton;
    public final RecyclerView recordingsList;
    public final View guideButton;
    public final TextView promptText;
    public final View recordButton;
    public final LottieAnimationView recordAnimation;
    public final TextView recordText;
    public final TextView timerText;
    public final View stopButton;
    public final TextView statusText;
    public final View resultBox;
    public final ListView resultsList;
    public final View resultsClose;

    public Speak2MeBinding(View root) {
        // Casts the root to FrameLayout, so a layout whose root is another type fails here with
        // ClassCastException.
        contentRoot = (FrameLayout) root;
        // Only the object returned by ThemeEffectsBinding.bind for the theme_effects child is
        // kept.
        themeLayers = ThemeEffectsBinding.bind(root.findViewById(R.id.theme_effects));
        backButton = root.findViewById(R.id.btn_speak2me_back);
        // The tv_game_score id is the one GameMatchingBinding uses for coinsView.
        scoreText = root.findViewById(R.id.tv_game_score);
        inputText = root.findViewById(R.id.et_speak2me_input);
        expectedText = root.findViewById(R.id.tv_speak2me_expected);
        spokenText = root.findViewById(R.id.tv_speak2me_spoken);
        resultText = root.findViewById(R.id.tv_speak2me_result);
        // statusView and statusText (tv_speak2me_record_status) are separate views with separate
        // ids.
        statusView = root.findViewById(R.id.tv_speak2me_status);
        messageText = root.findViewById(R.id.tv_speak2me_message);
        // findViewById infers its return type from the field, so each lookup casts. An id that
        // resolves to a different widget class throws ClassCastException during construction, and
        // an absent id leaves the field null.
        micAnimation = root.findViewById(R.id.lav_speak2me_mic);
        replayButton = root.findViewById(R.id.btn_speak2me_replay);
        skipButton = root.findViewById(R.id.btn_speak2me_skip);
        nextButton = root.findViewById(R.id.btn_speak2me_next);
        // Two kinds of list widget are used: recordingsList is a RecyclerView and resultsList a
        // ListView, so each needs its own adapter type.
        recordingsList = root.findViewById(R.id.rv_speak2me_recordings);
        guideButton = root.findViewById(R.id.btn_speak2me_guide);
        promptText = root.findViewById(R.id.tv_speak2me_prompt);
        recordButton = root.findViewById(R.id.btn_speak2me_record);
        recordAnimation = root.findViewById(R.id.lav_speak2me_record);
        recordText = root.findViewById(R.id.tv_speak2me_record);
        timerText = root.findViewById(R.id.tv_speak2me_timer);
        stopButton = root.findViewById(R.id.btn_speak2me_stop);
        statusText = root.findViewById(R.id.tv_speak2me_record_status);
        resultBox = root.findViewById(R.id.box_speak2me_results);
        resultsList = root.findViewById(R.id.lv_speak2me_results);
        resultsClose = root.findViewById(R.id.btn_speak2me_results_close);
    }
}
