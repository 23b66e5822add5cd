/*
 * Bridges Android speech recognition to a result listener and a progress animation. initRecognizer
 * builds a SpeechRecognizer that reports back to this object, plus a fresh SilenceTimer.
 * onReadyForSpeech clears per-session text, onBeginningOfSpeech arms the timer, and each partial
 * result restarts it while storing the newest hypotheses. A final result, a silence timeout
 * through resetState, or an error each hand text to the adapter's listener, put a Ripple on the
 * progress view and rebuild the recognizer through initRecognizer. onRmsChanged turns loudness
 * into wave bar heights on the progress view.
 */
package app.speech;

import android.content.Context;
import android.os.Bundle;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import animators.Bar;
import animators.Burst;
import animators.Effect;
import animators.Ripple;
import animators.WaveEffect;

import progress.AnimationListener;
import progress.Level;

import speechlib.Log;
import speechlib.ResultListener;
import speechlib.SilenceTimer;
import speechlib.SpeechError;

import voice.ListenerAdapter;
import voice.SpeechService;

import net.gotev.speech.ui.SpeechProgressView;

import util.IntMath;

public final class SpeechInput implements SpeechListener {
    public Context context;
    public SpeechProgressView progressView;
    public ResultListener listener;
    public SpeechRecognizer recognizer;
    public Locale locale = Locale.getDefault();
    public long startTime = 0;
    public SilenceTimer soundTimer;
    /**
     * Handed to every SilenceTimer created in initRecognizer.
     */
    public final long listenTimeout = 4000;
    public final long pauseTimeout  = 1200;
    public boolean autoRestart = true;
    public boolean busy        = false;
    /**
     * Newest partial hypotheses, replaced wholesale on each non-empty partial callback and cleared
     * per session; joinResults reads them when no final text is available.
     */
    public final ArrayList<String> partialResults = new ArrayList<String>();
    /**
     * The list last forwarded through onPartial, so an equal new list is not forwarded again; it
     * holds the bundle's own list rather than a copy and is reset only in onReadyForSpeech.
     */
    public ArrayList<String> lastResults          = null;
    /**
     * unstableText is the first unstable-text entry of the latest partial bundle, or null, and
     * joinResults appends it last.
     */
    public String unstableText, pendingText;

    /**
     * Requires a non-null context, else IllegalArgumentException. When recognition is available it
     * swaps in a new recognizer and a new timer; either way it drops the stored partial text,
     * though lastResults survives until onReadyForSpeech.
     */
    public final void initRecognizer(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context must be defined!");
        } else {
            this.context = context;
            if (SpeechRecognizer.isRecognitionAvailable(context)) {
                if (this.recognizer != null) {
                    // Failures while destroying the old recognizer are only logged, and the
                    // finally block clears the field so a new recognizer is still created.
                    try {
                        this.recognizer.destroy();
                    } catch (Throwable t) {
                        t.getMessage();
                        Log.debug();
                    } finally {
                        this.recognizer = null;
                    }
                }
                this.recognizer = SpeechRecognizer.createSpeechRecognizer(context);
                this.recognizer.setRecognitionListener(this);
                // The old timer is cancelled before a new one is built from listenTimeout and the
                // context.
                SilenceTimer silenceTimer = this.soundTimer;
                if (silenceTimer != null) {
                    silenceTimer.cancel();
                    this.soundTimer = null;
                }
                this.soundTimer = new SilenceTimer(this.listenTimeout, context);
            } else {
                // Without recognition support the recognizer stays null and the existing timer is
                // left as it was.
                this.recognizer = null;
            }
            this.partialResults.clear();
            this.unstableText = null;
        }
    }
    /**
     * Runs on silence timeout and on errors: whatever partial text has gathered is delivered as
     * the final result, even an empty string, and listener failures, including a listener that is
     * not a ListenerAdapter, are caught and logged.
     */
    public final void resetState() {
        this.busy = false;
        try {
            ResultListener resultListener = this.listener;
            if (resultListener != null) {
                String joined = this.joinResults();
                SpeechService.BaseRecognitionListener baseRecognitionListener = ((ListenerAdapter)resultListener).listener;
                if (baseRecognitionListener != null) {
                    baseRecognitionListener.onResult(joined);
                }
            }
        } catch (Throwable t) {
            Log.error();
        }
        // Stops the running effect on the progress view and installs a new Ripple marked running
        // from the current time; onResults does the same.
        SpeechProgressView speechProgressView = this.progressView;
        if (speechProgressView != null) {
            Effect effect = speechProgressView.w;
            if (effect != null) {
                effect.stop();
                speechProgressView.w = null;
            }
            speechProgressView.C = false;
            speechProgressView.D = false;
            speechProgressView.a();
            Context viewContext = speechProgressView.u;
            int rippleSize = speechProgressView.A;
            Ripple ripple = new Ripple(viewContext, rippleSize);
            speechProgressView.w = ripple;
            ripple.running = true;
            ripple.startTime = System.currentTimeMillis();
            speechProgressView.D = true;
        }
        // Rebuilding the recognizer also clears the stored partial text, so it has to come after
        // joinResults above.
        this.initRecognizer(this.context);
    }

    @Override
    public final void onBeginningOfSpeech() {
        SpeechProgressView speechProgressView = this.progressView;
        if (speechProgressView != null) {
            speechProgressView.C = true;
        }
        // Needs the soundTimer made by initRecognizer; a null one would throw here.
        SilenceTimer silenceTimer = this.soundTimer;
        SilenceTimer.TimerListener timerListener = new SilenceTimer.TimerListener() {
            public final void onSilence() {
                resetState();
            }
        };
        String tag = silenceTimer.tag;
        Log.debug();
        // Each speech start installs a listener that runs resetState on silence, then cancels and
        // restarts the timer so counting begins fresh.
        silenceTimer.listener = timerListener;
        silenceTimer.cancel();
        silenceTimer.started = true;
        silenceTimer.restart();
    }

    @Override
    public final void onEndOfSpeech() {
        // On end of speech the view gets a started Burst centred at half its width and height,
        // with an AnimationListener tied to the view.
        SpeechProgressView speechProgressView = this.progressView;
        if (speechProgressView != null) {
            speechProgressView.C = false;
            speechProgressView.a();
            Burst burst = new Burst(speechProgressView.u, speechProgressView.getWidth() / 2,
                    speechProgressView.getHeight() / 2, speechProgressView.z);
            speechProgressView.w = burst;
            burst.start();
            ((Burst) speechProgressView.w).listener = new AnimationListener(speechProgressView);
        }
    }

    @Override
    public final void onPartialResults(Bundle bundle) {
        // Every partial result restarts the silence countdown, so the session ends only after a
        // quiet gap; like onBeginningOfSpeech it needs a non-null soundTimer.
        this.soundTimer.restart();
        Log log = Log.Holder.instance;
        log.getClass();
        if (IntMath.compare(4, 3) <= 0) {
            log.delegate.getClass();
        }
        // These keys are the values of SpeechRecognizer.RESULTS_RECOGNITION and the unstable-text
        // extra; missing or empty results leave the stored text unchanged.
        ArrayList<String> stringArrayList = bundle.getStringArrayList("results_recognition");
        List unstableList = bundle.getStringArrayList("android.speech.extra.UNSTABLE_TEXT");
        if (stringArrayList != null && !stringArrayList.isEmpty()) {
            ArrayList<String> arrayList = this.partialResults;
            arrayList.clear();
            arrayList.addAll(stringArrayList);
            if (unstableList != null && !unstableList.isEmpty()) {
                this.unstableText = (String) unstableList.get(0);
            } else {
                this.unstableText = null;
            }
            try {
                List stringArrayList2 = this.lastResults;
                // Only a list different from the last one forwarded reaches onPartial, so [hello
                // world] arriving again after [hello world] is dropped; lastResults changes only
                // when forwarding happens.
                if (stringArrayList2 == null || !stringArrayList2.equals(stringArrayList)) {
                    ResultListener resultListener = this.listener;
                    if (resultListener != null) {
                        ListenerAdapter listenerAdapter = (ListenerAdapter)resultListener;
                        SpeechService.BaseRecognitionListener baseRecognitionListener = listenerAdapter.listener;
                        if (baseRecognitionListener != null) {
                            baseRecognitionListener.onPartial(stringArrayList);
                        }
                    }
                    this.lastResults = stringArrayList;
                }
            } catch (Throwable t) {
                Log.error();
            }
        }
    }

    @Override
    public final void onResults(Bundle bundle) {
        Log.debug();
        this.soundTimer.cancel();
        String bundleString = bundleToString(bundle);
        Log.debug();
        List stringArrayList = bundle.getStringArrayList("results_recognition");
        // Uses the first final hypothesis when it is non-null and non-empty; otherwise falls back
        // to joinResults, e.g. partials [turn, on] with unstable text lights give turn on lights.
        if (stringArrayList != null && !stringArrayList.isEmpty() && stringArrayList.get(0) != null && !((String) stringArrayList.get(0)).isEmpty()) {
            bundleString = (String) stringArrayList.get(0);
        } else {
            Log log = Log.Holder.instance;
            log.getClass();
            if (IntMath.compare(4, 2) <= 0) {
                log.delegate.getClass();
            }
            bundleString = this.joinResults();
        }
        this.busy = false;
        try {
            ResultListener resultListener = this.listener;
            if (resultListener != null) {
                // The chosen text is trimmed before delivery, and listener errors are caught and
                // logged so the view reset and re-initialisation below still run.
                String trimmed = bundleString.trim();
                ListenerAdapter listenerAdapter = (ListenerAdapter)resultListener;
                SpeechService.BaseRecognitionListener baseRecognitionListener = listenerAdapter.listener;
                if (baseRecognitionListener != null) {
                    baseRecognitionListener.onResult(trimmed);
                }
            }
        } catch (Throwable t) {
            Log.error();
        }

        SpeechProgressView speechProgressView = this.progressView;
        if (speechProgressView != null) {
            Effect effect = speechProgressView.w;
            if (effect != null) {
                effect.stop();
                speechProgressView.w = null;
            }
            speechProgressView.C = false;
            speechProgressView.D = false;
            speechProgressView.a();
            Context viewContext = speechProgressView.u;
            int rippleSize = speechProgressView.A;
            Ripple ripple = new Ripple(viewContext, rippleSize);
            speechProgressView.w = ripple;
            ripple.running = true;
            ripple.startTime = System.currentTimeMillis();
            speechProgressView.D = true;
        }
        // A fresh recognizer is built after every final result, which also clears partialResults
        // and unstableText.
        this.initRecognizer(this.context);
    }

    @Override
    public final void onRmsChanged(float f) {
        Log.debug();
        try {
            ResultListener resultListener = this.listener;
        } catch (Throwable t) {
            Log.error();
        }

        SpeechProgressView speechProgressView = this.progressView;
        if (speechProgressView != null) {
            Effect effect = speechProgressView.w;
            // Levels below 1.0 are ignored outright, and nothing happens while the view has no
            // current effect.
            if (effect != null && !(f < 1.0f)) {
                float current = 1.0f;
                float target = 0.2f;
                // A non-wave effect is swapped for a started WaveEffect only under the view flag
                // that onBeginningOfSpeech sets and onEndOfSpeech clears.
                if (!(effect instanceof WaveEffect)) {
                    if (speechProgressView.C) {
                        speechProgressView.a();
                        WaveEffect waveEffect = new WaveEffect(speechProgressView.u);
                        speechProgressView.w = waveEffect;
                        waveEffect.start();
                    }
                }

                Effect effect2 = speechProgressView.w;
                if (effect2 instanceof WaveEffect) {
                    ArrayList<Bar> arrayList = ((WaveEffect)effect2).bars;
                    for (Bar bar : arrayList) {
                        bar.getClass();
                        // Each bar gets its own target: below 2.0 it is 0.2; from 2.0 to 5.5 it is
                        // a random value plus 0.3 capped at 0.6, so 0.3 to 0.6; above 5.5 it is
                        // random plus 0.7 capped at 1.0.
                        if (f < 2.0) {
                            target = 0.2f;
                        } else if (f >= 2.0 && f <= 5.5) {
                            target = new Random().nextFloat() + 0.3f;
                            if (target > 0.6f) {
                                target = 0.6f;
                            }
                        } else {
                            target = new Random().nextFloat() + 0.7f;
                            if (target > 1.0f) {
                                target = 1.0f;
                            }
                        }

                        Level levelInfo = bar.level;
                        current = ((float)levelInfo.height) / ((float)levelInfo.maxHeight);
                        // Bars already above their target are left alone, so this only raises
                        // bars; height 40 of 100 gives 0.4, so a target of 0.55 animates from 0.4
                        // to 0.55 starting now, while a target of 0.2 is skipped.
                        if (current > target) {
                            continue;
                        } else {
                            bar.fromRatio = current;
                            bar.toRatio = target;
                            bar.startTime = System.currentTimeMillis();
                            bar.animating = true;
                            bar.active = true;
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onBufferReceived(byte[] bArr) {
    }

    /**
     * Any error ends the session through resetState, which delivers the gathered partial text and
     * rebuilds the recognizer.
     */
    @Override
    public final void onError(final int errorCode) {
        new SpeechError(errorCode);
        Log.error();
        this.resetState();
    }

    @Override
    public final void onEvent(int i, Bundle bundle) {
    }

    @Override
    public final void onReadyForSpeech(Bundle bundle) {
        // Clearing here keeps text and duplicate tracking from an earlier session out of
        // joinResults and the onPartial comparison.
        this.partialResults.clear();
        this.unstableText = null;
        this.lastResults = null;
    }

    /**
     * Renders a bundle as Bundle{key: value, ...} in keySet order, recursing into nested bundles;
     * {a=1, b={c=2}} gives Bundle{a: 1, b: Bundle{c: 2}}, and null gives the text null.
     */
    public static String bundleToString(Bundle bundle) {
        if (bundle == null) {
            Log.debug();
            return "null";
        }
        StringBuilder sb = new StringBuilder("Bundle{");
        boolean z = true;
        for (String str : bundle.keySet()) {
            if (z) {
                z = false;
            } else {
                sb.append(", ");
            }
            sb.append(str);
            sb.append(": ");
            Object obj = bundle.get(str);
            if (obj instanceof Bundle) {
                sb.append(bundleToString((Bundle) obj));
            } else {
                sb.append(obj);
            }
        }
        sb.append("}");
        return sb.toString();
    }

    /**
     * Joins every stored hypothesis with spaces, appends non-empty unstable text, then trims;
     * [hello, world] plus there gives hello world there, and nothing stored gives an empty string.
     */
    public final String joinResults() {
        StringBuilder sb = new StringBuilder("");
        Iterator<String> it = this.partialResults.iterator();
        while (it.hasNext()) {
            sb.append(it.next());
            sb.append(" ");
        }
        String str = this.unstableText;
        if (str != null && !str.isEmpty()) {
            sb.append(this.unstableText);
        }
        return sb.toString().trim();
    }
}
