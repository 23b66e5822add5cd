/*
 * Turns the three feedback kinds into vibration patterns and sends them to the system vibrator.
 * Every public method ends in vibrate, which does nothing when haptics are off or the device
 * cannot vibrate. The remaining public methods are aliases of play, onCorrect or onWrong.
 */
package common;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.galvator.libs.FrameworkApplication;

import app.profile2.AppSettings;

/**
 * Haptic feedback for taps and for right and wrong answers, while haptics are on in the settings
 * (config "ac").
 */
public final class ButtonSound {

    /**
     * A pattern alternates wait and buzz lengths in milliseconds, starting with a wait, and repeat
     * index -1 plays it once; {0, 30, 80, 30} buzzes 30 ms, pauses 80 ms, then buzzes 30 ms.
     */
    static void vibrate(long[] pattern) {
        if (!AppSettings.isHapticEnabled()) {
            return;
        }
        Vibrator vibrator = (Vibrator) FrameworkApplication.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        // API 26 and later take a VibrationEffect; older releases use the deprecated pattern
        // overload.
        if (Build.VERSION.SDK_INT >= 26) {
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1));
        } else {
            vibrator.vibrate(pattern, -1);
        }
    }

    /** One short tick. */
    public static void play() {
        vibrate(new long[]{0, 20});
    }

    /** Two short ticks. */
    public static void onCorrect() {
        vibrate(new long[]{0, 30, 80, 30});
    }

    /** One long buzz. */
    public static void onWrong() {
        vibrate(new long[]{0, 250});
    }

    public static void playClick() {
        play();
    }

    public static void playTapFeedback() {
        play();
    }

    public static void playHaptic() {
        play();
    }

    public static void vibrateOnResult() {
        play();
    }

    public static void playCorrect() {
        onCorrect();
    }

    public static void playCorrectFeedback() {
        onCorrect();
    }

    public static void playSuccessSound() {
        onCorrect();
    }

    public static void playWrong() {
        onWrong();
    }

    public static void playWrongFeedback() {
        onWrong();
    }

    public static void playFailSound() {
        onWrong();
    }
}
