/*
 * One click listener shared by several screens, where kind selects the action and target is cast
 * to the object that action needs. Kind 0 starts a purchase of the primary product and 1 switches
 * the speech popup to US English. Kind 2 opens a speech popup for a reminder word, 3 stops
 * playback and recording on the speak-to-me screen, and any other value closes a promo dialog.
 */
package app.iap;

import android.view.View;

import dg.IabHelper;
import analytics.Analytics;
import helpers.AnalyticsTracker;
import common.PlaybackControl;
import clipboard.ClipboardHelper;
import app.dictionary.SpeechPopup;
import threading.MainHandler;
import app.promo.AppPromoDialog;
import recording.RecordingManager;
import app.reminder.ReminderSlideFragment;
import app.profile2.AppSettings;
import recordings.TaskRunnable;

import com.galvator.galdalia.R;
import com.galvator.galdalia.iap.IapActivity;
import com.galvator.galdalia.ui.speak2me.Speak2MeActivity;
import com.galvator.libs.FrameworkApplication;

@SuppressWarnings("ClassCanBeRecord")
public final class ViewClickHandler implements View.OnClickListener {

    /**
     * Selects the branch in onClick; target must have the type that branch casts to, otherwise
     * ClassCastException is thrown on click.
     */
    public final int kind;
    public final Object target;

    public ViewClickHandler(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (this.kind) {
            case 0: {
                final IapActivity activity = (IapActivity) this.target;
                // An activity already marked purchased ignores the click, so no second purchase
                // flow starts.
                if (!activity.purchased) {
                    try {
                        activity.billingClient.launchPurchase(activity, IapProductIds.primarySku, activity.purchaseListener);
                    } catch (IabHelper.BillingException e) {
                        e.getMessage();
                    }
                }
                break;
            }
            case 1: {
                SpeechPopup popup = (SpeechPopup) this.target;
                popup.language = "us";
                popup.binding.tvSpeechLang.setText("EN/US");
                AppSettings.refresh();
                AnalyticsTracker.setLanguage(popup.language);
                // The language switch box is hidden once US English has been chosen.
                popup.binding.boxSpeechLangSwitch.setVisibility(View.GONE);
                break;
            }
            case 2: {
                final ReminderSlideFragment fragment = (ReminderSlideFragment) this.target;
                Analytics.logEvent("click", "speak2me", "reminder");

                new SpeechPopup().show(fragment.word, null);
                break;
            }
            case 3: {
                final Speak2MeActivity activity = (Speak2MeActivity) this.target;
                PlaybackControl.stop();
                ClipboardHelper.stop();
                // The stop is submitted to the shared thread pool rather than run on the click
                // thread; settings are refreshed right after submitting, without waiting for the
                // stop to finish.
                if (RecordingManager.isRecording()) {
                    try {
                        FrameworkApplication.threadPool.execute(RecordingManager::stopRecording);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AppSettings.refresh();
                }
                activity.handler.removeCallbacksAndMessages(null);
                activity.handler.removeCallbacksAndMessages(null);
                activity.binding.recordAnimation.cancelAnimation();
                activity.binding.replayButton.setEnabled(true);
                activity.binding.recordButton.setEnabled(true);
                activity.binding.recordText.setText(R.string.record);
                // Task kind 0 is posted to the main handler and runs after this click returns,
                // while the status text below is set immediately.
                MainHandler.get().post(new TaskRunnable(0, activity));
                activity.binding.statusText.setText(R.string.recording_saved);
                break;
            }
            // Any kind other than 0 to 3 treats target as a promo dialog; the dialog reference is
            // cleared after dismissal, and any exception in this block is only printed.
            default: {
                AppPromoDialog promo = (AppPromoDialog) target;
                try {
                    Analytics.logEvent("back_to", promo.link, "iha");
                    promo.dialog.dismiss();
                    if (promo.request != null) {
                        promo.request.release();
                    }
                    promo.dialog = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
