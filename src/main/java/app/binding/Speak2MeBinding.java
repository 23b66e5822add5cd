package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.galvator.galdalia.R;
import com.google.android.gms.internal.ads.ki0;

/** Views of the pronunciation practice screen (layout activity_speak2me). */
public final class Speak2MeBinding {
    public final FrameLayout contentRoot;
    public final ki0 themeLayers;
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

    public Speak2MeBinding(View root) {
        contentRoot = (FrameLayout) root;
        themeLayers = ki0.a(root.findViewById(R.id.theme_effects));
        backButton = root.findViewById(R.id.btn_speak2me_back);
        scoreText = root.findViewById(R.id.tv_game_score);
        inputText = root.findViewById(R.id.et_speak2me_input);
        expectedText = root.findViewById(R.id.tv_speak2me_expected);
        spokenText = root.findViewById(R.id.tv_speak2me_spoken);
        resultText = root.findViewById(R.id.tv_speak2me_result);
        statusView = root.findViewById(R.id.tv_speak2me_status);
        messageText = root.findViewById(R.id.tv_speak2me_message);
        micAnimation = root.findViewById(R.id.lav_speak2me_mic);
        replayButton = root.findViewById(R.id.btn_speak2me_replay);
        skipButton = root.findViewById(R.id.btn_speak2me_skip);
        nextButton = root.findViewById(R.id.btn_speak2me_next);
        recordingsList = root.findViewById(R.id.rv_speak2me_recordings);
    }
}
