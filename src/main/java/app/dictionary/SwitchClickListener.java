/*
 * Routes a click to one of seven actions by a kind fixed at construction, and casts the stored
 * target to the class that kind expects. Kinds 0 to 5 each name a class, and any other value takes
 * the default, SpeedyDetailsActivity branch. The actions are copying a translation, launching
 * speech practice, selecting a letter, a settings checkbox, showing a recording's panel, starting
 * a timed recording, and starting a speed-reading run. Kind and target must agree, or the cast
 * throws ClassCastException.
 */
package app.dictionary;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.main.common.CommonScrollingActivity;
import com.galvator.galdalia.ui.speak2me.Speak2MeActivity;
import com.galvator.galdalia.ui.vellavik.SpeedyDetailsActivity;

import java.util.Locale;

import app.profile2.AppSettings;
import app.settings2.SettingsFragment;
import app.evrenex.LetterAdapter;
import app.audio.GameAudioManager;
import app.permissions.PermissionHelper;
import app.runnables.ActivityStartTask;
import speech.LocaleUtils;
import analytics.Analytics;
import common.PlaybackControl;
import bindings.ItemLetterGreennBinding;
import clipboard.ClipboardHelper;
import recordings.RecordingAdapter;
import threading.MainHandler;
import timers.TickRunnable;
import launcher.SpeechLauncher;

public final class SwitchClickListener implements View.OnClickListener {
    /**
     * Branch selector for onClick.
     */
    public final int kind;
    /**
     * The object acted on. Its class must match the branch chosen by kind.
     */
    public final Object target;

    public SwitchClickListener(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch(this.kind) {
            case 0: {
                final DictionaryController dictionaryController = (DictionaryController)this.target;
                // The translation text is copied together with the preferred locale.
                String text = dictionaryController.translationResult.getText().toString();
                Locale preferredLocale = LocaleUtils.getPreferredLocale();
                ClipboardHelper.copyText(text, preferredLocale);
                return;
            }
            case 1: {
                CommonScrollingActivity commonScrollingActivity = (CommonScrollingActivity)this.target;
                // Starts speech practice in launcher mode 4 over the activity's word list, then
                // hides the games panel.
                SpeechLauncher.start(4, commonScrollingActivity.words);
                commonScrollingActivity.hideGames();
                return;
            }
            case 2: {
                LetterAdapter.LetterViewHolder letterViewHolder = (LetterAdapter.LetterViewHolder)this.target;
                GameAudioManager.getInstance().playSound(2);
                // Marks the letter selected.
                letterViewHolder.letter.source = "selected";
                ItemLetterGreennBinding letterBinding = letterViewHolder.binding;
                ((Button)letterBinding.button).setSelected(true);
                ((Button)letterBinding.button).setTextColor(Color.WHITE);
                int position;
                // The listener receives the adapter position only if one is set. The selection
                // styling above happens either way.
                if(letterViewHolder.listener != null) {
                    position = letterViewHolder.getAdapterPosition();
                    letterViewHolder.listener.onResult(position);
                }
                // break here ends the switch and the method, the same as return.
                break;
            }
            case 3: {
                SettingsFragment settingsFragment = (SettingsFragment)this.target;
                // The checkbox state is re-applied and read but not stored here. Settings refresh,
                // and the logged value is always "false".
                settingsFragment.binding.chkSettingsCacheRecordings.setChecked(settingsFragment.binding.chkSettingsCacheRecordings.isChecked());
                settingsFragment.binding.chkSettingsCacheRecordings.isChecked();
                AppSettings.refresh();
                Analytics.logEvent("cache_recordings", "false", "settings");
                return;
            }
            case 4: {
                RecordingAdapter.RecordingViewHolder recordingViewHolder = (RecordingAdapter.RecordingViewHolder)this.target;
                // Shows the row's action panel.
                recordingViewHolder.binding.statusBar.setVisibility(View.VISIBLE);
                return;
            }
            case 5: {
                final Speak2MeActivity speak2MeActivity = (Speak2MeActivity)this.target;
                speak2MeActivity.binding.promptText.setText(speak2MeActivity.getCurrentWord());
                speak2MeActivity.binding.recordText.setText(R.string.recording);
                // Without microphone permission only the request is made. The prompt and label
                // were already updated above.
                if (!PermissionHelper.hasRecordAudioPermission()) {
                    PermissionHelper.requestRecordAudioPermission();
                }
                else {
                    // Playback stops before recording starts. The start itself is posted to the
                    // main handler as ActivityStartTask(2).
                    PlaybackControl.stop();
                    AppSettings.refresh();
                    MainHandler.getHandler().post(new ActivityStartTask(2, speak2MeActivity));
                    speak2MeActivity.binding.recordAnimation.playAnimation();
                    speak2MeActivity.binding.recordButton.setEnabled(false);
                    speak2MeActivity.binding.stopButton.setEnabled(true);
                    // The timer restarts from 00:00 with elapsedTime at 0, and its first tick is
                    // posted one second later.
                    speak2MeActivity.binding.timerText.setText((CharSequence)"00:00");
                    speak2MeActivity.elapsedTime = 0L;
                    speak2MeActivity.handler.postDelayed(new TickRunnable(3, speak2MeActivity), 1000L);
                }
                return;
            }
            default: {
                SpeedyDetailsActivity speedyDetailsActivity = (SpeedyDetailsActivity)this.target;
                PlaybackControl.stop();
                // The intro and options panels hide and the reading panel shows.
                speedyDetailsActivity.binding.introPanel.root.setVisibility(View.GONE);
                speedyDetailsActivity.binding.progressBox.setVisibility(View.VISIBLE);
                speedyDetailsActivity.binding.startBox.setVisibility(View.INVISIBLE);
                speedyDetailsActivity.binding.controlsBox.setVisibility(View.VISIBLE);
                speedyDetailsActivity.binding.readingPanel.root.setVisibility(View.VISIBLE);
                speedyDetailsActivity.binding.readingPanel.wordText.setVisibility(View.VISIBLE);
                speedyDetailsActivity.binding.readingPanel.headerText.setVisibility(View.GONE);
                speedyDetailsActivity.binding.optionsBox.setVisibility(View.GONE);
                speedyDetailsActivity.binding.tipsBox.setVisibility(View.GONE);
                TextView textView = speedyDetailsActivity.binding.readingPanel.speedText;
                final Object[] formatArgs = new Object[2];
                formatArgs[0] = speedyDetailsActivity.getString(R.string.reading_speed);
                // Maps speedLevel to a label: 2 is normal, 3 fast, 4 fast_2x, 6 fast_3x and 8
                // fast_4x. Any other value, e.g. 1 or 5, shows slow.
                int speedLevel = speedyDetailsActivity.speedLevel;
                int speedRes;
                if (speedLevel == 2) {
                    speedRes = R.string.normal;
                }
                else if (speedLevel == 3) {
                    speedRes = R.string.fast;
                }
                else if (speedLevel == 4) {
                    speedRes = R.string.fast_2x;
                }
                else if (speedLevel == 6) {
                    speedRes = R.string.fast_3x;
                }
                else if (speedLevel == 8) {
                    speedRes = R.string.fast_4x;
                }
                else {
                    speedRes = R.string.slow;
                }
                formatArgs[1] = speedyDetailsActivity.getString(speedRes);
                // Renders as "<reading speed>: <label>".
                textView.setText((CharSequence)String.format("%s: %s", formatArgs));
                // Controls are updated before reading starts.
                speedyDetailsActivity.updateControls();
                speedyDetailsActivity.startReading();
                return;
            }
        }
    }
}
