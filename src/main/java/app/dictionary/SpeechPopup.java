/*
 * Runs a bottom-anchored speech-practice dialog. The constructor inflates the listening layout
 * into a CardBinding, show() wires its controls and opens the dialog, and startListening and
 * stopListening drive capture through AnalyticsTracker. The target word, accent, current Recording
 * and recordings list are shared with the many small listener objects given to each control, which
 * are built with this popup. show() does its setup only while initialized is false, so later calls
 * just swap the word and callback. Pending work on the main handler is cleared by stopListening
 * and reset, and recorder work goes to the application thread pool.
 */
package app.dictionary;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.galvator.galdalia.R;
import com.galvator.libs.FrameworkApplication;

import java.util.ArrayList;

import net.gotev.speech.ui.SpeechProgressView;

import nl.dionsegijn.konfetti.KonfettiView;

import app.binding.CardBinding;
import app.profile2.AppSettings;
import app.text.ImageTint;
import text.HtmlUtils;
import app.util.misc.MiscUtils;
import app.ui.action.ClickHandler;
import app.ui.action.RecordingItemListener;
import app.ui.endicon.ClickActionListener;
import app.ui.listeners.TargetTextClickListener;
import app.ui.listeners.ControlClickListener;
import app.ui.listeners.MultiActionClickListener;
import app.ui.listeners.PopupClickListener;
import app.iap.ViewClickHandler;
import app.ads2.AdsManager;
import app.ads2.InterstitialHelper;
import speech.LocaleUtils;
import recordings.Recording;
import recordings.RecordingAdapter;
import recording.RecordingManager;
import threading.MainHandler;
import views.ViewFinder;
import helpers.AnalyticsTracker;
import flags.AppFlags;
import notification.compat.CallbackAdapter;
import player.renderer.ConfirmPanelHiddenCallback;
import tasks.PopupRunnable;
import toggles.CheckBoxListener;
import home.AnimatedClickListener;
import handlers.LottieClickListener;
import app.social.ClickDispatcher;
import common.PlaybackControl;

public final class SpeechPopup {
    /**
     * Set only once the dialog has been created and shown. Until then each show() repeats the full
     * setup.
     */
    public boolean initialized = false;
    /**
     * The word being practised. Each new Recording is built from it.
     */
    public String target = "";
    /**
     * Accent code: "en/uk" for the UK accent, otherwise the lowercased accent from AppSettings.
     */
    public String language = "us";
    /**
     * Receiver of recognition results, replaced on every show().
     */
    public AnalyticsTracker.BaseRecognitionListener callback;
    public RecordingAdapter adapter;
    /**
     * Backing list handed to the adapter when the adapter is first created.
     */
    public final ArrayList<Recording> recordings = new ArrayList<>();
    /**
     * Main-thread handler. Its whole queue is emptied by stopListening and reset.
     */
    public final Handler handler = MainHandler.getHandler();
    public long startTime = 0L;
    /**
     * Replaced with a fresh Recording for the target each time listening starts.
     */
    public Recording currentRecording = new Recording();
    public Activity activity;
    /**
     * Null until the first successful show(), and dismiss() does nothing while it is null.
     */
    public AlertDialog dialog = null;
    public CardBinding binding;

    /**
     * Inflates the layout from the current activity and binds every required view. The first
     * missing view stops construction with an exception.
     */
    public SpeechPopup() {
        if (activity == null) {
            View view = LayoutInflater.from(activity = FrameworkApplication.getCurrentActivity())
                    .inflate(R.layout.popup_speech_listening, null, false);
            // Id of the view looked up last; reported if that view is missing from the layout
            int missingId = R.id.box_speech_lang_switch;
            // Each lookup first records its id in missingId and leaves the block on null, so the
            // throw below names the first view not found. Reaching the end builds the binding and
            // returns.
            lookup:
            {
                RelativeLayout boxSpeechLangSwitch = (RelativeLayout) ViewFinder.find(R.id.box_speech_lang_switch, view);
                if (boxSpeechLangSwitch == null) break lookup;
                missingId = R.id.box_speech_yours;
                RelativeLayout boxSpeechYours = (RelativeLayout) ViewFinder.find(R.id.box_speech_yours, view);
                if (boxSpeechYours == null) break lookup;
                missingId = R.id.chk_speech_yours_auto_record;
                CheckBox chkAutoRecord = (CheckBox) ViewFinder.find(R.id.chk_speech_yours_auto_record, view);
                if (chkAutoRecord == null) break lookup;
                missingId = R.id.lottieAnimationView;
                LottieAnimationView lottie = (LottieAnimationView) ViewFinder.find(R.id.lottieAnimationView, view);
                if (lottie == null) break lookup;
                missingId = R.id.record;
                LottieAnimationView ivRecord = (LottieAnimationView) ViewFinder.find(R.id.record, view);
                if (ivRecord == null) break lookup;
                missingId = R.id.record_text;
                TextView tvRecordText = (TextView) ViewFinder.find(R.id.record_text, view);
                if (tvRecordText == null) break lookup;
                missingId = R.id.recordings_list;
                RecyclerView recyclerView = (RecyclerView) ViewFinder.find(R.id.recordings_list, view);
                if (recyclerView == null) break lookup;
                missingId = R.id.speech_view;
                SpeechProgressView pvRecord = (SpeechProgressView) ViewFinder.find(R.id.speech_view, view);
                if (pvRecord == null) break lookup;
                missingId = R.id.speech_view_box;
                // Views checked like this one only have to be present. They are not kept in the
                // binding.
                if ((LinearLayout) ViewFinder.find(R.id.speech_view_box, view) == null) break lookup;
                missingId = com.galvator.galdalia.R.id.stop;
                ImageView ivStop = (ImageView) ViewFinder.find(com.galvator.galdalia.R.id.stop, view);
                if (ivStop == null) break lookup;
                missingId = R.id.stop_text;
                if ((TextView) ViewFinder.find(R.id.stop_text, view) == null) break lookup;
                missingId = R.id.tv_lang_switch_native;
                TextView tvNative = (TextView) ViewFinder.find(R.id.tv_lang_switch_native, view);
                if (tvNative == null) break lookup;
                missingId = R.id.tv_lang_switch_uk;
                TextView tvUk = (TextView) ViewFinder.find(R.id.tv_lang_switch_uk, view);
                if (tvUk == null) break lookup;
                missingId = R.id.tv_lang_switch_us;
                TextView tvUs = (TextView) ViewFinder.find(R.id.tv_lang_switch_us, view);
                if (tvUs == null) break lookup;
                missingId = R.id.tvNoRecordings;
                TextView tvNoRecordings = (TextView) ViewFinder.find(R.id.tvNoRecordings, view);
                if (tvNoRecordings == null) break lookup;
                missingId = R.id.tv_speech_back;
                ImageView ivBack = (ImageView) ViewFinder.find(R.id.tv_speech_back, view);
                if (ivBack == null) break lookup;
                missingId = R.id.tv_speech_check;
                TextView tvCheck = (TextView) ViewFinder.find(R.id.tv_speech_check, view);
                if (tvCheck == null) break lookup;
                missingId = R.id.tv_speech_discover;
                ImageView ivDiscover = (ImageView) ViewFinder.find(R.id.tv_speech_discover, view);
                if (ivDiscover == null) break lookup;
                missingId = R.id.tv_speech_lang;
                TextView tvLang = (TextView) ViewFinder.find(R.id.tv_speech_lang, view);
                if (tvLang == null) break lookup;
                missingId = R.id.tv_speech_please_speak;
                if ((TextView) ViewFinder.find(R.id.tv_speech_please_speak, view) == null) break lookup;
                missingId = R.id.tv_speech_please_speak_info;
                TextView tvPleaseSpeakInfo = (TextView) ViewFinder.find(R.id.tv_speech_please_speak_info, view);
                if (tvPleaseSpeakInfo == null) break lookup;
                missingId = R.id.tv_speech_result;
                TextView tvRecordResult = (TextView) ViewFinder.find(R.id.tv_speech_result, view);
                if (tvRecordResult == null) break lookup;
                missingId = R.id.tv_speech_target;
                TextView tvTarget = (TextView) ViewFinder.find(R.id.tv_speech_target, view);
                if (tvTarget == null) break lookup;
                missingId = R.id.tv_speech_title;
                if ((TextView) ViewFinder.find(R.id.tv_speech_title, view) == null) break lookup;
                missingId = R.id.tv_speech_yours_more;
                ImageView ivYoursMore = (ImageView) ViewFinder.find(R.id.tv_speech_yours_more, view);
                if (ivYoursMore == null) break lookup;
                missingId = R.id.viewKonfetti;
                KonfettiView konfettiView = (KonfettiView) ViewFinder.find(R.id.viewKonfetti, view);
                if (konfettiView == null) break lookup;
                // The layout root must be a ConstraintLayout for this cast to succeed.
                binding = new CardBinding((ConstraintLayout) view, boxSpeechLangSwitch,
                        boxSpeechYours, chkAutoRecord, lottie, ivRecord, tvRecordText,
                        recyclerView, pvRecord, ivStop, tvNative, tvUk,
                        tvUs, tvNoRecordings, ivBack, tvCheck, ivDiscover,
                        tvLang, tvPleaseSpeakInfo, tvRecordResult, tvTarget, ivYoursMore,
                        konfettiView);
                return;
            }
            // Reached only through a break. The resource name of missingId goes into the exception
            // message.
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    /**
     * Starts a new session for the current target. Record is disabled and stop enabled while
     * listening.
     */
    public final void startListening() {
        AnalyticsTracker.init();
        // Any earlier session and its pending callbacks are ended first, so two sessions never
        // overlap.
        stopListening();
        AppSettings.refresh();
        // A fresh Recording so that this session's result does not land in the previous one.
        currentRecording = new Recording(target);
        AnalyticsTracker.startListening(binding.speechView, new SpeechResultListener(this));
        binding.record.setEnabled(false);
        binding.stop.setEnabled(true);
    }

    /**
     * Ends recognition. The recorder is stopped on the thread pool only if one is running, and a
     * failure to hand that work off is printed rather than thrown.
     */
    public final void stopListening() {
        AnalyticsTracker.stopListening();
        if (RecordingManager.isRecording()) {
            try {
                FrameworkApplication.threadPool.execute(new SwitchRunnable(0, this));
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppSettings.refresh();
        }
        // Drops every pending callback and message on the main handler, whatever posted it.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Returns the popup to idle: playback and listening stop, the record animation is cancelled,
     * both record controls are re-enabled, the label reads Record, and the list then reloads.
     */
    public final void reset() {
        PlaybackControl.stop();
        stopListening();
        handler.removeCallbacksAndMessages(null);
        binding.record.cancelAnimation();
        binding.lottieAnimationView.setEnabled(true);
        binding.record.setEnabled(true);
        binding.recordText.setText(R.string.record);
        // Posted on the popup's view, not on MainHandler: the clears above, and the recorder's stop on
        // the thread pool, which may come after this, empty that handler's queue.
        binding.root.post(new androidx.appcompat.widget.ReloadPopupRecordings(3, this));
    }

    /**
     * Does nothing before the dialog exists.
     */
    public final void dismiss() {
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // The window is made non-focusable and the soft keyboard hidden before the
                // slide-out.
                window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }
            stopListening();
            // Slides the root down over 500 ms, and CallbackAdapter runs when the animation ends.
            YoYo.with(Techniques.SlideOutDown).duration(500).onEnd(new CallbackAdapter(this)).playOn(binding.root);

            // When ads are enabled, each dismiss counts the interstitial counter down: at 1 the ad
            // is preloaded, and at 0 it is shown. Starting from 2, the first dismiss preloads and
            // the next one shows.
            if (AppFlags.interstitialEnabled) {
                AppFlags.interstitialCountdown--;
                if (AppFlags.interstitialCountdown == 1) {
                    InterstitialHelper interstitialHelper = AdsManager.interstitialHelper;
                    // The preload is skipped if no helper exists yet.
                    if (interstitialHelper != null) {
                        interstitialHelper.load();
                    }
                }
                if (AppFlags.interstitialCountdown == 0) {
                    AdsManager.showInterstitialWithCallback(activity, new AdsManager.InterstitialCallbackAdapter());
                }
            }
        }
    }

    /**
     * If the panel is showing, PopupRunnable(1) runs on the thread pool and the panel fades out
     * over 500 ms, with ConfirmPanelHiddenCallback at the end. If it is hidden, it is made visible
     * first and then faded in, so the fade-in can be seen.
     */
    public final void toggleBox() {
        boolean isShowing = binding.boxSpeechYours.getVisibility() == View.VISIBLE;
        if (isShowing) {
            FrameworkApplication.threadPool.execute(new PopupRunnable(1, this));
            YoYo.with(Techniques.FadeOut).duration(500).onEnd(new ConfirmPanelHiddenCallback(this)).playOn(binding.boxSpeechYours);
        } else {
            binding.boxSpeechYours.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.FadeIn).duration(500).playOn(binding.boxSpeechYours);
        }
    }

    /**
     * Stores the activity, word and callback on every call.
     */
    public final void show(String word, AnalyticsTracker.BaseRecognitionListener resultCallback) {

        Activity currentActivity = this.activity = FrameworkApplication.getCurrentActivity();
        this.target = word;
        this.callback = resultCallback;

        // All setup below, including starting to listen, happens only on the first call or after a
        // failed one. Once initialized is set, show() changes only the target and the callback.
        if (!initialized) {
            // With no current activity yet, it is asked for once more before the dialog builder
            // needs it.
            if (currentActivity == null)
            {
                this.activity = FrameworkApplication.getCurrentActivity();
            }

            final CardBinding binding = this.binding;
            // Each control gets its own listener instance, built with a kind number and this
            // popup.
            binding.root.setOnClickListener(new PopupClickListener(1, this));

            // The recordings panel and the accent switch start hidden, and auto record starts off.
            binding.boxSpeechYours.setVisibility(View.GONE);
            binding.chkSpeechYoursAutoRecord.setChecked(false);
            binding.chkSpeechYoursAutoRecord.setOnClickListener(new CheckBoxListener(2, this));
            binding.tvSpeechResult.setOnClickListener(new ClickDispatcher(2, this));
            binding.tvSpeechYoursMore.setOnClickListener(new AnimatedClickListener(1, this));
            binding.boxSpeechLangSwitch.setVisibility(View.GONE);
            // The native option shows the preferred locale's language name written in that
            // language itself.
            binding.tvLangSwitchNative.setText(LocaleUtils.getPreferredLocale().getDisplayLanguage(LocaleUtils.getPreferredLocale()));
            binding.tvLangSwitchUs.setOnClickListener(new ViewClickHandler(1, this));
            binding.tvLangSwitchUk.setOnClickListener(new SwitchClickListener2(0, this));
            binding.tvLangSwitchNative.setOnClickListener(new ToolbarClickDispatcher(0, this));

            // Example: accent "UK" becomes "uk", so the label is "EN/UK" and language becomes
            // "en/uk". Accent "US" becomes "us", so the label is "EN/us" and language stays "us".
            language = AppSettings.getAccent().toLowerCase();
            if (language.equals("uk")) {
                binding.tvSpeechLang.setText("EN/UK");
                language = "en/uk";
            } else
                binding.tvSpeechLang.setText(String.format("EN/%s", language));
            AnalyticsTracker.setLanguage(language);
            binding.tvSpeechLang.setOnClickListener(new HomeClickDispatcher(0, this));
            // The speech_target string is formatted with the word, passed through
            // MiscUtils.stripBraces and set as HTML.
            HtmlUtils.setHtml(binding.tvSpeechTarget, MiscUtils.stripBraces(String.format(HtmlUtils.getResourceString(R.string.speech_target), word)));

            binding.tvSpeechCheck.setOnClickListener(new ClickHandler(1, this));
            binding.tvSpeechBack.setOnClickListener(new PracticeClickDispatcher(0, this));
            binding.tvSpeechDiscover.setOnClickListener(new ClickActionListener(1, this));
            binding.tvSpeechTarget.setOnClickListener(new TargetTextClickListener(2, this));
            binding.lottieAnimationView.setOnClickListener(new LottieClickListener(1, this));

            // Record is tinted blue and stop red.
            ImageTint.setTintColor(binding.record, R.color.blue);
            binding.record.setOnClickListener(new MultiActionClickListener(1, this));
            ImageTint.setTintColor(binding.stop, R.color.red);
            binding.stop.setOnClickListener(new ControlClickListener(2, this));

            this.recordings.clear();
            // The adapter is made only once and keeps the word it was built for in query. The list
            // is sorted once the adapter is attached.
            if (adapter == null) {
                adapter = new RecordingAdapter(this.recordings);
                adapter.listener = new RecordingItemListener(this);
                adapter.query = word;
                binding.recordingsList.setAdapter(adapter);
                adapter.sortRecordings();
            }

            if (!initialized) {
                try {
                    // Dialog creation is wrapped in a try. On failure it returns before
                    // initialized is set and before listening starts, so the next show() retries
                    // the setup.
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.ExitDialogTheme);
                    builder.setCancelable(true);
                    dialog = builder.create();
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setOnCancelListener(new DialogCancelListener2(this));
                    // A View can have only one parent, so the root is detached from any earlier
                    // one before it becomes the content.
                    if (binding.root.getParent() != null)
                        ((ViewGroup)binding.root.getParent()).removeView(binding.root);
                    dialog.show();
                    Window window = dialog.getWindow();
                    // The window sits bottom-centred, sized to its content, raised 5 pixels from
                    // the bottom edge, with the keyboard kept hidden.
                    if (window != null) {
                        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        WindowManager.LayoutParams windowParams = window.getAttributes();
                        windowParams.y = 5;
                        window.setAttributes(windowParams);
                        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    }
                    dialog.setContentView(binding.root);
                    this.initialized = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }

            // Each session starts with an empty recording for the word and a cleared list. Then
            // PopupRunnable(1) runs on the thread pool and listening begins.
            currentRecording = new Recording(target);
            adapter.recordings.clear();
            FrameworkApplication.threadPool.execute(new PopupRunnable(1, this));
            startListening();
        }

    }
}
