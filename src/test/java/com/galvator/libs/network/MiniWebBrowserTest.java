/*
 * Opens the in-app browser through its static helper, builds the activity from the intent that was
 * started, and then calls the page's JavaScript bridge the way the page's script would. Each
 * bridge call runs on a separate thread, and the main looper is idled afterwards so that work the
 * bridge posts to the main thread runs. The speech engine static is cleared before speaking so the
 * test checks the engine that this call creates.
 */
package com.galvator.libs.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import com.galvator.galdalia.R;
import com.galvator.libs.network.webview.HWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import server.WithLocalServer;
import speech.TtsSpeaker;

/** The in-app browser: opens the given page; its page script can have words spoken and a selection translated. */
@RunWith(RobolectricTestRunner.class)
public class MiniWebBrowserTest extends WithLocalServer {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page's script reaches the bridge on the WebView's own thread, not the main one. */
    private static void fromPageScript(Runnable call) throws InterruptedException {
        // The call runs on its own thread named like the bridge thread; join waits at most five
        // seconds, and a call still running after that leaves the later checks to fail.
        Thread bridge = new Thread(call, "JavaBridge");
        bridge.start();
        bridge.join(5000);
    }

    @Test
    public void opensThePageAndItsScriptSpeaksAndTranslatesTheSelection() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MiniWebBrowser.openInBrowser("https://example.org/story.html");
        Intent open = shadowOf(app).getNextStartedActivity();
        MiniWebBrowser browser = Robolectric.buildActivity(MiniWebBrowser.class, open).setup().get();
        assertTrue(MiniWebBrowser.isBrowserOpen());
        // The URL is read from the WebView shadow, which records the last page loaded.
        assertEquals("https://example.org/story.html", shadowOf(browser.webView).getLastLoadedUrl());

        // The bridge is the object registered under the name "android", which is the name the
        // page's script calls it by.
        HWebView.JavascriptBridge bridge = (HWebView.JavascriptBridge) shadowOf(browser.webView).getJavascriptInterface("android");
        assertNotNull(bridge);

        TtsSpeaker.engine = null; // a fresh start: no engine yet
        fromPageScript(() -> bridge.speak("lighthouse"));
        idle();
        TextToSpeech engine = TtsSpeaker.engine;
        ShadowTextToSpeech tts = shadowOf(engine);
        // The shadow engine never initialises on its own; reporting SUCCESS lets the queued word
        // be spoken.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("lighthouse", tts.getLastSpokenText());

        fromPageScript(() -> bridge.translate("  quiet harbour "));
        idle();
        Dialog translation = ShadowDialog.getLatestDialog();
        assertNotNull(translation);
        assertTrue(translation.isShowing());
        TextView from = translation.findViewById(R.id.tv_translation_from);
        // The selection arrives with spaces around it, and the dialog shows it trimmed.
        assertEquals("quiet harbour", from.getText().toString());

        browser.exitButton.performClick();
        // The exit button finishes the activity.
        assertTrue(browser.isFinishing());
    }
}
