/*
 * Runs an action chosen by an integer code when a view is tapped. Code 0 does nothing; every other
 * code logs an event and opens the system text-to-speech settings.
 */
package app.dorvitro;

import android.content.Intent;
import android.view.View;

import com.galvator.libs.FrameworkApplication;

import analytics.Analytics;

public final class ClickActionListener implements View.OnClickListener {
    public final int action;

    public ClickActionListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                return;
            default:
                // The flag FLAG_ACTIVITY_NEW_TASK is required because the activity is started from
                // the application context rather than from an activity.
                Analytics.logEvent("open_tts_settings", "tts_settings", "settings");
                FrameworkApplication.getContext()
                        .startActivity(new Intent().setAction("com.android.settings.TTS_SETTINGS")
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
