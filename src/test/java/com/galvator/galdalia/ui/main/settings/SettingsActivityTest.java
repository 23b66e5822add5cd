/*
 * Drives the settings screen against the local test server base class: each test builds the
 * activity, runs the main looper until queued work is done, then clicks views and checks files,
 * dialogs, toasts, started intents and stored settings. The two clear tests first create a file in
 * the directory the screen empties, answer the confirm popup No and then Yes, and expect the file
 * to survive only the No. The profile and language dialog singletons are reset before each test so
 * that nothing from an earlier test carries over. Any click whose effect is posted to the main
 * looper must be followed by idle() before its result is checked.
 */
package com.galvator.galdalia.ui.main.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.component.overlay.OverlayService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.dictionary.LanguageDialog;
import app.oxford.OxfordSoundManager;
import app.permissions.PermissionHelper;
import app.profile2.AppSettings;
import app.profile2.ProfileManager;
import recording.RecordingManager;
import server.WithLocalServer;

/** The older settings screen: clear cache and recordings after a confirm, and the language picker. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest extends WithLocalServer {

    @Before
    public void device() {
        // A fixed Android ID is written into the secure settings before each test, so any code
        // that reads the device ID gets a non-null value that is the same in every run.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // The static instances are cleared so each test builds its own; the language test reads
        // LanguageDialog.instance after its click, and a leftover instance would otherwise be the
        // one checked.
        ProfileManager.instance = null;
        LanguageDialog.instance = null;
    }

    private static void idle() {
        // Robolectric's paused main looper keeps posted runnables queued until idle runs every one
        // that is due.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SettingsActivity open() {
        // setup drives create, start, post-create, resume and visible; idling afterwards lets
        // anything posted during startup, such as a dialog, run before the test looks.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, new Intent()).setup().get();
        idle();
        return activity;
    }

    private static File fileIn(String dir, String name) throws Exception {
        File folder = new File(dir);
        // mkdirs returning false for an existing folder is harmless, but createNewFile is asserted
        // so a file that could not be made fails here rather than at the later exists checks.
        folder.mkdirs();
        File file = new File(folder, name);
        assertTrue(file.createNewFile());
        return file;
    }

    /** Presses the green (Yes) or red (No) button of the confirm popup showing last. */
    private static void answer(boolean yes) {
        // Takes the dialog shown last and checks that its title is the confirmation text, so a
        // click never lands on some other popup that happened to be on top.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        TextView title = popup.findViewById(R.id.popup_header_title);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.confirmation), title.getText().toString());
        // Green answers Yes and red answers No; the handler may post work, hence the idle after
        // the click.
        popup.findViewById(yes ? R.id.popup_buttons_green : R.id.popup_buttons_red).performClick();
        idle();
    }

    @Test
    public void clearCacheAsksFirstAndDeletesTheDownloadedSoundsOnYes() throws Exception {
        // The sound file is made before the screen opens, so the clear-cache entry starts enabled
        // because the cache is not empty.
        File sound = fileIn(OxfordSoundManager.getAudioCacheDir(), "apple_us.mp3");
        SettingsActivity settings = open();
        assertTrue(settings.clearCacheText.isEnabled());

        settings.clearCacheText.performClick();
        // Answering No first shows that nothing is deleted until the user confirms.
        answer(false);
        assertTrue(sound.exists());

        settings.clearCacheText.performClick();
        answer(true);
        assertFalse(sound.exists());
        // With the cache now empty, the entry turns disabled.
        assertFalse(settings.clearCacheText.isEnabled());
        Toast toast = ShadowToast.getLatestToast();
        // The toast uses its own layout, so its message is read from the txtExitBody view rather
        // than from the plain toast text.
        TextView message = toast.getView().findViewById(R.id.txtExitBody);
        assertEquals(settings.getString(R.string.clear_cache_done), message.getText().toString());
    }

    @Test
    public void clearRecordingsAsksFirstAndDeletesTheRecordingsOnYes() throws Exception {
        // As with the cache, a recording is created first so the entry has something to clear.
        File recording = fileIn(RecordingManager.getRecordingsDir(), "apple.m4a");
        SettingsActivity settings = open();

        settings.clearRecordingsText.performClick();
        answer(false);
        assertTrue(recording.exists());

        settings.clearRecordingsText.performClick();
        answer(true);
        assertFalse(recording.exists());
        // nothing left to clear
        assertFalse(settings.clearRecordingsText.isEnabled());
    }

    @Test
    public void storagePopupIsShownOnceThoughTheWindowRegainsFocus() {
        // Gaining window focus after setup makes the screen show the storage disclaimer popup,
        // which is the first dialog checked here.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class, new Intent()).setup().windowFocusChanged(true);
        idle();
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.popup_header_title);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.disclaimer_dear_user), title.getText().toString());
        // Three dismiss-and-refocus rounds: if each regained focus showed the popup again, four
        // dialogs would be recorded instead of one.
        for (int i = 0; i < 3; i++) {
            // closing the popup gives the window its focus back
            ShadowDialog.getLatestDialog().dismiss();
            controller.windowFocusChanged(false).windowFocusChanged(true);
            idle();
        }
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void overlayAllowedInTheSystemScreenStartsTheSpeechBar() {
        Application app = RuntimeEnvironment.getApplication();
        SettingsActivity settings = open();
        PermissionHelper.requestOverlayPermission();
        // The request is read back from the settings screen, so the system overlay screen is
        // started for a result from that activity.
        Intent asked = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.getAction());

        // the user allows it there and comes back: that screen always returns "cancelled"
        ShadowSettings.setCanDrawOverlays(true);
        // The result code itself is ignored: with overlays now allowed, even a cancelled result
        // starts the overlay service, which is checked on the application shadow.
        shadowOf(settings).receiveResult(asked, Activity.RESULT_CANCELED, null);
        assertEquals(OverlayService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void languagePickedAndConfirmedIsStoredAsTheTranslationLanguage() {
        SettingsActivity settings = open();
        settings.selectLanguageText.performClick();
        idle();

        // The picker is taken from the static instance the click created.
        AlertDialog picker = LanguageDialog.instance.dialog;
        assertTrue(picker.isShowing());
        View confirm = picker.findViewById(R.id.box_language_confirm);
        // The confirm box stays hidden until a language row is clicked.
        assertEquals(View.GONE, confirm.getVisibility());
        RecyclerView list = picker.findViewById(R.id.rv_languages);
        // A RecyclerView lays out no rows until it is measured and laid out, so an exact 1000 by
        // 2000 frame is forced to make child 2 exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        TextView japanese = list.getChildAt(2).findViewById(R.id.tv_language_option_name);
        // Row 2 must show the third entry of language_names, so the list follows the order of that
        // array.
        assertEquals(settings.getResources().getStringArray(R.array.language_names)[2], japanese.getText().toString());
        japanese.performClick();
        assertEquals(View.VISIBLE, confirm.getVisibility());

        picker.findViewById(R.id.tv_language_confirm).performClick();
        idle();
        // The confirmed pick is read back from AppSettings as "ja", and the picker has closed.
        assertEquals("ja", AppSettings.getSelectedLanguage());
        assertFalse(picker.isShowing());
    }
}
