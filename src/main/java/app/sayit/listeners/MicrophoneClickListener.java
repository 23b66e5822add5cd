package app.sayit.listeners;

import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.internal.ads.SayItQuestion;
import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.main.games.sayit.SayIt;

import analytics.Analytics;
import common.ButtonSound;

import java.util.Locale;

/**
 * OnClickListener for the microphone button that opens the speech input dialog.
 * Tracks analytics and checks resolveActivity before launching.
 */
public final class MicrophoneClickListener implements View.OnClickListener {

    public final SayIt sayIt;

    public MicrophoneClickListener(SayIt sayIt) {
        this.sayIt = sayIt;
    }

    @Override
    public final void onClick(View ignored) {
        // Set before launching, so it stays set even when no recognizer is available.
        sayIt.hintUsed = true;

        // Track Speak button


        SayItQuestion questionHolder = sayIt.questionHolder;

        Analytics.track("use_microphone", questionHolder.word(), "sayit");

        sayIt.musicManager.playSound(2);

        // Play button sound
        ButtonSound.play();

        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // The recognition language is fixed to US English whatever the device locale.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.US.toLanguageTag());

        // Check if speech recognition is available, then open dialog
        if (intent.resolveActivity(sayIt.getPackageManager()) != null) {
            // Launching only when an activity resolves the intent avoids
            // ActivityNotFoundException. The result comes back through speechLauncher.
            sayIt.speechLauncher.launch(intent);
        } else {
            Toast.makeText(sayIt, sayIt.getString(R.string.voice_error), Toast.LENGTH_LONG).show();
        }
    }
}
