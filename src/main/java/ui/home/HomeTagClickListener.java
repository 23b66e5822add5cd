/*
 * Opens the screen for the home menu entry stored as the clicked view's tag, after playing sound
 * 3. "study" entries pass type STUDY and their subtitle as topic; others start with no extras.
 * Each launch logs "access_" plus the category.
 */
package ui.home;

import android.os.Bundle;
import android.view.View;

import com.galvator.libs.FrameworkApplication;

import analytics.Analytics;
import app.audio.GameAudioManager;
import app.menu.MenuItem2;

public final class HomeTagClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        GameAudioManager.getInstance().playSound(3);
        MenuItem2 menuitem2 = (MenuItem2) view.getTag();
        // A view without a tag only plays the sound.
        if (menuitem2 != null) {
            String s = menuitem2.category;
            Class targetActivity = menuitem2.targetActivity;
            if (s.equals("study")) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "STUDY");
                bundle.putString("topic", menuitem2.subtitle);
                FrameworkApplication.startActivityWithBundle(bundle, targetActivity);
            } else {
                FrameworkApplication.startActivityWithArgs(targetActivity);
            }
            Analytics.logEvent(("access_").concat(s), s, "home");
        }
    }

}
