/*
 * One listener serves two controls, chosen by kind. Kind 0 is the reminder check box, and every
 * other kind opens IapActivity.
 */
package app.settings2;

import android.view.View;

import com.galvator.galdalia.iap.IapActivity;
import com.galvator.libs.FrameworkApplication;
import com.galvator.libs.notification.services.HIntentService;

import app.notification.NotificationHelper;
import app.profile2.AppSettings;
import config.ConfigStore;

/** 0: the daily-reminder check box ("bp") schedules or cancels the reminder; 1: the subscription box opens the purchase screen. */
public final class SettingsClickListener implements View.OnClickListener {
    public final SettingsFragment settingsFragment;
    public final int kind;

    public SettingsClickListener(SettingsFragment settingsFragment, int kind) {
        this.settingsFragment = settingsFragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            // The box's new state is stored first, and the branch below then decides through
            // AppSettings.isReminderEnabled.
            ConfigStore.put(settingsFragment.binding.chkSettingsEnableReminder.isChecked(), "bp");
            if (AppSettings.isReminderEnabled()) {
                // When enabled, "schedule.reminder" work is queued on HIntentService. When
                // disabled, notification id 20 is cancelled.
                HIntentService.enqueueWork(FrameworkApplication.getContext(), "schedule.reminder");
            } else {
                NotificationHelper.cancel(20);
            }
        } else {
            // Any kind other than 0 ends up here.
            FrameworkApplication.startActivityWithArgs(IapActivity.class);
        }
    }
}
