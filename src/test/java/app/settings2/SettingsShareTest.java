package app.settings2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.galvator.galdalia.R;
import com.galvator.libs.FrameworkApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.profile2.ProfileManager;
import server.WithLocalServer;

/** "Share the app" on the settings tab hands the store link to the system's share sheet. */
@RunWith(RobolectricTestRunner.class)
public class SettingsShareTest extends WithLocalServer {

    @Test
    public void shareOffersTheStoreLinkThroughTheChooser() {
        // A fixed ANDROID_ID and no ProfileManager singleton, as on a fresh install, before the
        // tab is created.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        ProfileManager.instance = null;
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setTheme(R.style.Theme_Galdalia);
        FrameworkApplication.setCurrentActivity(host);
        SettingsFragment settings = new SettingsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        settings.binding.settingShareApp.performClick();
        // The chooser is started from the host activity, so the host's shadow, not the
        // application's, records it.
        Intent chooser = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        String text = share.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        assertTrue(text, text.contains("https://play.google.com/store/apps/details?id="));
        // The link is filled into the text: neither the "{link}" nor the "%s" placeholder is left
        // in it.
        assertTrue(text, !text.contains("{link}") && !text.contains("%s"));
    }
}
