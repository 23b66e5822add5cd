/*
 * Opens the settings tab in a fresh host activity for each check. It verifies what the tab's
 * controls write to AppSettings and ConfigStore, and what a newly opened tab shows from those
 * values: the user name, the Facebook login state, the switches and accent, the reminder time and
 * its scheduled job, the subscription box, and the game sessions still to sync. freshInstall fixes
 * ANDROID_ID and drops the ProfileManager singleton before each test. waitFor keeps the main
 * looper running for states reached through network calls.
 */
package app.settings2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.TimePickerDialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.app.AppCompatActivity;

import com.galvator.galdalia.R;
import com.galvator.galdalia.iap.IapActivity;
import com.galvator.libs.FrameworkApplication;
import com.galvator.libs.notification.services.HIntentService;
import com.facebook.AccessToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.game.ui.GameSession;
import app.loader.CacheKeys;
import app.profile.ProfileLoginCallback;
import app.profile2.AppSettings;
import app.profile2.ProfileManager;
import config.ConfigStore;
import http.HttpRequest;
import server.WithLocalServer;

/** The settings tab as its host shows it: stored values, toggles, reminder, subscription box. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest extends WithLocalServer {

    @Before
    public void freshInstall() {
        // every device has an id; the profile store is created anew for each install
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        ProfileManager.instance = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Up to 200 × 50 ms = 10 s; the extra idle after the loop runs anything posted since the last
     * check before the final assert.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        idle();
        assertTrue("state not reached in 10 s", done.getAsBoolean());
    }

    /** The settings tab inside a host activity that registers itself as the current one, as the home screen does. */
    private static SettingsFragment open() {
        // commitNow attaches the fragment synchronously and idle runs what it posted, so the tab
        // is fully created when open returns.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setTheme(R.style.Theme_Galdalia);
        FrameworkApplication.setCurrentActivity(host);
        SettingsFragment fragment = new SettingsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    @Test
    public void profileNameTypedIsStoredAndShownNextTime() {
        SettingsFragment settings = open();
        // Leading and trailing spaces are trimmed: "  Mai Anh " is stored as "Mai Anh", the field
        // is disabled after Done, and a new tab shows the stored name.
        settings.binding.componentUserInfo.tvUserName.setText("  Mai Anh ");
        settings.binding.componentUserInfo.tvUserName.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();

        assertEquals("Mai Anh", AppSettings.getUserName());
        assertFalse(settings.binding.componentUserInfo.tvUserName.isEnabled());
        assertEquals("Mai Anh", open().binding.componentUserInfo.tvUserName.getText().toString());
    }

    @Test
    public void anExpiredFacebookTokenCountsAsLoggedOut() {
        // The token expired 1 s ago, so even with a token set the tab reports logged out and shows
        // the connect title. The finally clears the token so later tests start without one.
        AccessToken.setCurrentAccessToken(new AccessToken("t-1", "42", new Date(System.currentTimeMillis() - 1000)));
        try {
            SettingsFragment settings = open();
            assertFalse(settings.isLoggedIn());
            assertEquals(settings.getString(R.string.connect_to_facebook), settings.binding.tvSettingsSocialTitle.getText().toString());
        } finally {
            AccessToken.setCurrentAccessToken(null);
        }
    }

    @Test
    public void togglesAndAccentStoreTheirValuesAndComeBackChecked() {
        SettingsFragment settings = open();
        // Haptic starts checked, so the single click turns it off.
        assertTrue(settings.binding.swSettingsHapticEnable.isChecked());
        settings.binding.swSettingsHapticEnable.performClick();
        settings.binding.swSettingsStrikeModeEnable.performClick();
        settings.binding.swSettingsFullscreenEnable.performClick();
        settings.binding.radSettingsVoiceUs.performClick();
        idle();

        assertFalse(AppSettings.isHapticEnabled());
        // Both keys are read with a false default, so true means the switch clicks wrote them.
        assertTrue(ConfigStore.getBoolean("ae", false));
        assertTrue(ConfigStore.getBoolean("ad", false));
        assertTrue(AppSettings.isUsVoice());

        SettingsFragment again = open();
        // A new tab reads the stored values back; the two accent buttons are exclusive, so US
        // checked means UK is not.
        assertFalse(again.binding.swSettingsHapticEnable.isChecked());
        assertTrue(again.binding.swSettingsStrikeModeEnable.isChecked());
        assertTrue(again.binding.radSettingsVoiceUs.isChecked());
        assertFalse(again.binding.radSettingsVoiceUk.isChecked());

        // No idle is needed here: choosing UK updates the stored accent at once.
        again.binding.radSettingsVoiceUk.performClick();
        assertFalse(AppSettings.isUsVoice());
    }

    @Test
    public void reminderTimePickedAndSwitchedOnSchedulesTheReminderWork() {
        SettingsFragment settings = open();
        // Defaults: 20:00, with the reminder off.
        assertEquals("20:00", settings.binding.tvSettingsReminderValue.getText().toString());
        assertFalse(settings.binding.chkSettingsEnableReminder.isChecked());

        settings.binding.tvSettingsReminderValue.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 7:05 is shown and stored zero-padded as "07:05".
        picker.updateTime(7, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("07:05", settings.binding.tvSettingsReminderValue.getText().toString());
        assertEquals("07:05", ConfigStore.getString("bo", ""));

        // Switching on schedules exactly one pending job, run by HIntentService; a second job
        // would fail the size check.
        settings.binding.chkSettingsEnableReminder.performClick();
        idle();
        assertTrue(AppSettings.isReminderEnabled());
        Application app = RuntimeEnvironment.getApplication();
        List<JobInfo> jobs = app.getSystemService(JobScheduler.class).getAllPendingJobs();
        assertEquals(1, jobs.size());
        assertEquals(HIntentService.class.getName(), jobs.get(0).getService().getClassName());

        // Switching off clears the flag but keeps the picked time, which a new tab still shows.
        settings.binding.chkSettingsEnableReminder.performClick();
        assertFalse(AppSettings.isReminderEnabled());
        assertEquals("07:05", open().binding.tvSettingsReminderValue.getText().toString());
    }

    @Test
    public void unpaidSubscriptionBoxInvitesAndOpensThePurchaseScreen() {
        SettingsFragment settings = open();
        // Without a subscription, the box shows the welcome and tap-to-subscribe texts, and
        // tapping it starts IapActivity.
        assertEquals(settings.getString(R.string.welcome_to_eslience),
                settings.binding.componentUserInfo.tvVipStatus.getText().toString());
        assertEquals(settings.getString(R.string.tap_tap_to_subscribe),
                settings.binding.componentUserInfo.tvVipMoreInfo.getText().toString());

        settings.binding.componentUserInfo.boxSubscription.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IapActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void offlineGameSessionsAreListedAsUnresolvedAndSyncSendsThem() throws Exception {
        // 86400 is one day in seconds, which the unresolved listing formats as 19700102000000
        // after the game name.
        GameSession session = new GameSession();
        session.sessionId = "s-1";
        session.gameName = "sayit";
        session.playDate = 86400;
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        // Offline, submitSession keeps the session for a later sync instead of sending it.
        shadowOf(network).setActiveNetworkInfo(null);
        ProfileManager.getInstance().submitSession(session, null);

        SettingsFragment settings = open();
        assertEquals("01. sayit-19700102000000",
                settings.binding.settingsProfile.tvSettingsProfileUnresolved.getText().toString());

        // online again and logged in (the launcher's login check), Sync sends the session and empties the list
        shadowOf(network).setActiveNetworkInfo(online);
        // A request with a = chk and i = the device id, sent with mode 4. Its callback's result
        // shows up as a non-empty "bbh" value, which waitFor awaits before the sync is started.
        HttpRequest.RequestBuilder2 login = new HttpRequest.RequestBuilder2<>(CacheKeys.ApiConfig.loginUrl);
        login.addParam("a", "chk");
        login.addParam("i", AppSettings.getDeviceId());
        login.mode = 4;
        new HttpRequest<>(login).execute(new ProfileLoginCallback(null, login));
        waitFor(() -> !ConfigStore.getString("bbh", "").isEmpty());
        settings.binding.settingsProfile.tvSettingsUserProfileSync.performClick();
        // Sync asks for confirmation in a dialog; its red button starts sending, and the label
        // switches to the all-good text once the offline list is empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_buttons_red).performClick();
        waitFor(() -> ProfileManager.listOfflineSessions().isEmpty());
        assertEquals(settings.getString(R.string.all_good_no_items_to_resolve),
                settings.binding.settingsProfile.tvSettingsProfileUnresolved.getText().toString());
    }
}
