/*
 * Runs the home screen against its own stub server, whose config announces a newer version. It
 * checks that an optional update dialog appears and that accepting it opens the store page. The
 * class-wide setup copies the stub data to a temporary directory, replaces latest_version there
 * and sets the galdalia.server property to that server. Teardown stops the server and clears the
 * property, and after each test the update and audio singletons are reset.
 */
package com.galvator.galdalia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import app.audio.GameAudioManager;
import app.update.UpdateChecker;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LocalServer;

/** The update check of the home screen against a server whose latest version is newer than the app. */
@RunWith(RobolectricTestRunner.class)
public class HomeUpdateTest {

    private static LocalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The copy keeps the shared stub files unchanged for the other test classes that read
        // them.
        Path data = Files.createTempDirectory("update-data");
        for (File file : new File("stubs/server/data").listFiles()) {
            Files.copy(file.toPath(), data.resolve(file.getName()), StandardCopyOption.REPLACE_EXISTING);
        }
        Path config = data.resolve("config.json");
        // Only latest_version is replaced; every other config key stays as the stub data has it.
        JSONObject newer = new JSONObject(new String(Files.readAllBytes(config), "UTF-8")).put("latest_version", "9.0");
        Files.write(config, newer.toString().getBytes("UTF-8"));
        server = new LocalServer(data.toString()).start(0);
        System.setProperty("galdalia.server", server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("galdalia.server");
    }

    @After
    public void processEnds() {
        // kept once per process by the program; the next test starts it afresh
        UpdateChecker.instance = null;
        GameAudioManager.instance = null;
    }

    @Test
    public void optionalUpdateIsOfferedAndOpensTheStorePage() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // Reset at the start as well, so no instance left from before affects the wait below.
        UpdateChecker.instance = null;
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        HomeFragmentActivity home = Robolectric.buildActivity(HomeFragmentActivity.class, launch).setup().get();

        // the reply and the start-up chain both end
        for (int i = 0; i < 200 && (UpdateChecker.instance.dialog == null || !UpdateChecker.instance.dialog.isShowing()
                || home.binding.viewPager.getAdapter() == null); i++) {
            // Each round drains the main looper, then sleeps 25 ms, for up to 200 rounds, until
            // the update dialog shows and the pager has its adapter, so neither the server reply
            // nor the start-up chain is still pending.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        AlertDialog offer = UpdateChecker.instance.dialog;
        assertTrue(offer != null && offer.isShowing());
        // optional: the user may put it off
        assertTrue(offer.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());

        // Emptying the started-activity queue first makes the next entry the one the positive
        // button starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link must name the app's own package.
        assertTrue(store.getDataString().contains(RuntimeEnvironment.getApplication().getPackageName()));
        // Accepting also dismisses the dialog.
        assertFalse(offer.isShowing());
    }
}
