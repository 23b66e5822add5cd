package com.galvator.galdalia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galvator.galdalia.ui.home.HomeFragment;

import config.ConfigStore;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LocalServer;

/** The start-up chain from the launcher against the local server ends on the home tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeStartTest {

    private static LocalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new LocalServer().start(0);
        System.setProperty("galdalia.server", server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("galdalia.server");
    }

    @Test
    public void startUpChainEndsOnHomeWithWordOfTheDay() throws Exception {
        // a device has an id; Robolectric's starts empty
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        HomeFragmentActivity home = Robolectric.buildActivity(HomeFragmentActivity.class, launch).setup().get();

        TextView word = null;
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Fragment tab = home.getSupportFragmentManager().findFragmentByTag("f0");
            if (tab instanceof HomeFragment && tab.getView() != null) {
                word = ((HomeFragment) tab).binding.content.tvWord;
                if (word.getText().length() > 0) {
                    break;
                }
            }
            Thread.sleep(25);
        }

        // logged in: the server's token is kept
        assertFalse(ConfigStore.getString("bbh", "").isEmpty());
        // the five tabs on the pager and the bottom navigation
        assertEquals(5, home.binding.viewPager.getAdapter().getItemCount());
        assertEquals(5, home.binding.bottomNavigation.getMenu().size());
        assertEquals(View.VISIBLE, home.binding.viewPager.getVisibility());
        // the home tab shows the word of the day
        assertTrue(word != null && word.getText().length() > 0);
    }
}
