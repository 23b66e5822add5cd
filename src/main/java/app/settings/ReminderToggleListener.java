/*
 * Click handler for the reminder checkbox: stores its checked state under config key "bp", then
 * either queues schedule.reminder work on HIntentService or cancels notification 20.
 */
package app.settings;

import android.view.View;

import com.galvator.galdalia.ui.main.settings.SettingsActivity;
import com.galvator.libs.FrameworkApplication;
import com.galvator.libs.notification.services.HIntentService;

import app.notification.NotificationHelper;
import app.profile2.AppSettings;
import config.ConfigStore;

public final class ReminderToggleListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public ReminderToggleListener(SettingsActivity activity) {
       this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AppSettings.isReminderEnabled();
        activity.reminderCheck.setChecked(activity.reminderCheck.isChecked());
        ConfigStore.put(activity.reminderCheck.isChecked(), "bp");
        // The branch uses AppSettings.isReminderEnabled() as queried after the new state has been
        // stored.
        if (AppSettings.isReminderEnabled()) {
            HIntentService.enqueueWork(FrameworkApplication.getContext(), "schedule.reminder");
        } else {
            NotificationHelper.cancel(20);
        }
    }
}
