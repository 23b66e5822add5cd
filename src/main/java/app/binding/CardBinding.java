/*
 * Holds the views of the pronunciation popup, all final and set once by the constructor. A caller
 * builds it with every view already found and then reaches each view by name. No field is checked
 * for null, and the class has no behaviour of its own.
 */
package app.binding;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import net.gotev.speech.ui.SpeechProgressView;
import nl.dionsegijn.konfetti.KonfettiView;

/**
 * Views of the pronunciation practice popup (layout popup_speech_listening), built by SpeechPopup.
 */
public final class CardBinding {
    /**
     * The outermost view of the layout.
     */
    public final ConstraintLayout root;
    public final RelativeLayout boxSpeechLangSwitch;
    public final RelativeLayout boxSpeechYours;
    /**
     * A checkbox inside the "yours" box.
     */
    public final CheckBox chkSpeechYoursAutoRecord;
    /**
     * One of the two Lottie animation views. The other is record.
     */
    public final LottieAnimationView lottieAnimationView;
    public final LottieAnimationView record;
    public final TextView recordText;
    /**
     * A RecyclerView, so it needs an adapter and a layout manager set by its user before it shows
     * items.
     */
    public final RecyclerView recordingsList;
    /**
     * The progress view from the gotev speech library.
     */
    public final SpeechProgressView speechView;
    public final ImageView stop;
    public final TextView tvLangSwitchNative;
    /**
     * One of three text views in the language switch box, with tvLangSwitchUs and
     * tvLangSwitchNative.
     */
    public final TextView tvLangSwitchUk;
    public final TextView tvLangSwitchUs;
    public final TextView tvNoRecordings;
    public final ImageView tvSpeechBack;
    public final TextView tvSpeechCheck;
    public final ImageView tvSpeechDiscover;
    public final TextView tvSpeechLang;
    public final TextView tvSpeechPleaseSpeakInfo;
    public final TextView tvSpeechResult;
    public final TextView tvSpeechTarget;
    public final ImageView tvSpeechYoursMore;
    /**
     * The confetti view from the konfetti library.
     */
    public final KonfettiView viewKonfetti;

    /**
     * The parameters come in the same order as the fields, and each one is stored unchanged.
     */
    public CardBinding(ConstraintLayout root, RelativeLayout boxSpeechLangSwitch, RelativeLayout boxSpeechYours,
                       CheckBox chkSpeechYoursAutoRecord, LottieAnimationView lottieAnimationView,
                       LottieAnimationView record, TextView recordText, RecyclerView recordingsList,
                       SpeechProgressView speechView, ImageView stop, TextView tvLangSwitchNative,
                       TextView tvLangSwitchUk, TextView tvLangSwitchUs, TextView tvNoRecordings,
                       ImageView tvSpeechBack, TextView tvSpeechCheck, ImageView tvSpeechDiscover,
                       TextView tvSpeechLang, TextView tvSpeechPleaseSpeakInfo, TextView tvSpeechResult,
                       TextView tvSpeechTarget, ImageView tvSpeechYoursMore, KonfettiView viewKonfetti) {
        this.root = root;
        this.boxSpeechLangSwitch = boxSpeechLangSwitch;
        this.boxSpeechYours = boxSpeechYours;
        this.chkSpeechYoursAutoRecord = chkSpeechYoursAutoRecord;
        this.lottieAnimationView = lottieAnimationView;
        this.record = record;
        this.recordText = recordText;
        this.recordingsList = recordingsList;
        this.speechView = speechView;
        this.stop = stop;
        this.tvLangSwitchNative = tvLangSwitchNative;
        this.tvLangSwitchUk = tvLangSwitchUk;
        this.tvLangSwitchUs = tvLangSwitchUs;
        this.tvNoRecordings = tvNoRecordings;
        this.tvSpeechBack = tvSpeechBack;
        this.tvSpeechCheck = tvSpeechCheck;
        this.tvSpeechDiscover = tvSpeechDiscover;
        this.tvSpeechLang = tvSpeechLang;
        this.tvSpeechPleaseSpeakInfo = tvSpeechPleaseSpeakInfo;
        this.tvSpeechResult = tvSpeechResult;
        this.tvSpeechTarget = tvSpeechTarget;
        this.tvSpeechYoursMore = tvSpeechYoursMore;
        this.viewKonfetti = viewKonfetti;
    }
}
