/*
 * Starts OverlayService under Robolectric to check the floating speech bar. It checks that the bar
 * is added to a window and shows copied text, that its tapped controls fold after 3 s and that the
 * settings switch hides it. It also checks that a drag in landscape snaps the bar to the right
 * edge and that nothing is built without the overlay permission. Each test sets the permission
 * through ShadowSettings before setupService, and the static instance is cleared after each.
 */
package com.galvator.galdalia.ui.component.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

import clipboard.ClipboardHelper;
import config.ConfigStore;

/** The floating speech bar: shows what is read, opens its controls on a tap and folds them after 3 s; settings switch it off. */
@RunWith(RobolectricTestRunner.class)
public class SpeechBarTest {

    @After
    public void stopped() {
        OverlayService.instance = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void barFloatsOverOtherAppsShowsTheTextAndFoldsItsControls() {
        // The permission is set before the service is created, because without it no bar is built,
        // as the last test shows.
        ShadowSettings.setCanDrawOverlays(true);
        ClipboardHelper.enabled = true;
        OverlayService bar = Robolectric.setupService(OverlayService.class);
        assertTrue(OverlayService.isRunning());
        // A parent means the view was added to a window.
        assertNotNull(bar.speechBarView.getParent());
        assertEquals(View.VISIBLE, bar.speechBarView.getVisibility());

        ClipboardHelper.prepare("quiet harbour");
        // Draining the looper lets the posted text update run.
        idle();
        assertEquals("quiet harbour", bar.speechBarText.getText().toString());

        bar.speechBarView.performClick();
        assertEquals(View.VISIBLE, bar.speechBarMainControls.getVisibility());
        // 2900 ms after the tap the controls still show; another 100 ms reaches exactly 3000 ms,
        // when they fold, which pins the delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(View.VISIBLE, bar.speechBarMainControls.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.GONE, bar.speechBarMainControls.getVisibility());

        // the settings' speech bar switch
        ClipboardHelper.toggleSpeechBar();
        // The default true makes the check fail if nothing was stored under "bg".
        assertFalse(ConfigStore.getBoolean("bg", true));
        assertEquals(View.INVISIBLE, bar.speechBarView.getVisibility());
    }

    @Test
    public void inLandscapeTheBarSnapsToTheRightEdgeOfTheLongSide() {
        // "+land" switches the qualifiers to landscape before the service reads the display size.
        RuntimeEnvironment.setQualifiers("+land");
        ShadowSettings.setCanDrawOverlays(true);
        OverlayService bar = Robolectric.setupService(OverlayService.class);
        Point screen = new Point();
        bar.windowManager.getDefaultDisplay().getRealSize(screen);
        assertTrue(screen.x > screen.y);

        // dragged from the left edge to the far right
        View view = bar.speechBarView;
        // Events are fed straight to onTouch: down at x 0, a move to screen.x, and up there, all
        // at y 100.
        bar.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 100, 0));
        bar.onTouch(view, MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, screen.x, 100, 0));
        bar.onTouch(view, MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, screen.x, 100, 0));
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
        // Snapping puts the bar's left edge at screen width minus its width minus edgeMargin; with
        // a 1920 px screen, a 300 px bar and a 16 px margin, x is 1604.
        assertEquals(screen.x - view.getWidth() - (int) bar.edgeMargin, params.x);
    }

    @Test
    public void withoutTheOverlayPermissionNoBarIsBuilt() {
        ShadowSettings.setCanDrawOverlays(false);
        OverlayService bar = Robolectric.setupService(OverlayService.class);
        assertFalse(OverlayService.isRunning());
        assertEquals(null, bar.speechBarView);
    }
}
