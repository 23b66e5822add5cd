/*
 * Robolectric tests of the splash activity and of two prompt helpers. The splash must finish with
 * RESULT_OK after 500 ms of looper time. PopupDialog must show its texts, ignore a second show
 * while open and call back once per button press. ExitSnackbar must ask on the first back and
 * finish the activity on the second. The popup and snackbar tests first get a themed activity
 * registered with FrameworkApplication through front(), then run the main looper by hand.
 */
package popups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galvator.galdalia.R;
import com.galvator.libs.FrameworkApplication;
import com.galvator.libs.loading.HLogo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The splash, the app's own popups and "tap again to exit". */
@RunWith(RobolectricTestRunner.class)
public class SplashAndDialogsTest {

    /**
     * Runs every task already queued on the paused main looper without moving the clock, so posted
     * work such as showing a snackbar actually happens.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashReturnsOkAfterHalfASecond() {
        // Driven through resume so that the splash's start-up work, including its timer, has been
        // posted before the clock is advanced.
        HLogo splash = Robolectric.buildActivity(HLogo.class).create().start().resume().get();
        assertTrue(splash.findViewById(R.id.tvWelcome).getAnimation() != null);
        // the welcome text loops its animation for ever, and every frame would move the test clock on
        splash.findViewById(R.id.tvWelcome).clearAnimation();
        // 490 ms of looper time is just short of the timer, so the splash must still be open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(490));
        assertFalse(splash.isFinishing());
        // Another 10 ms makes 500 ms in total, so the timer has now fired and the activity is
        // finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertTrue(splash.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(splash).getResultCode());
    }

    /**
     * Builds a plain AppCompatActivity, gives it the app theme and makes it FrameworkApplication's
     * current activity before any popup is shown from it.
     */
    private static AppCompatActivity front() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.Theme_Galdalia);
        FrameworkApplication.setCurrentActivity(activity);
        return activity;
    }

    @Test
    public void popupShowsItsTextAndReportsTheButtonPressedOnce() {
        AppCompatActivity activity = front();
        // Collects callback calls in order, so the test can check both which button was reported
        // and that it was reported exactly once.
        List<String> answers = new ArrayList<>();
        PopupDialog.DialogCallback callback = new PopupDialog.DialogCallback() {
            public void onPositive() { answers.add("yes"); }
            public void onNegative() { answers.add("no"); }
        };

        PopupDialog confirm = new PopupDialog();
        confirm.show(activity, "Delete?", "All your words", "Yes", "No", callback);
        assertTrue(confirm.dialog.isShowing());
        assertEquals("Delete?", confirm.headerTitle.getText().toString());
        // a second show while one is open is ignored
        confirm.show(activity, "Other", "Other", "Yes", "No", callback);
        assertEquals("Delete?", confirm.headerTitle.getText().toString());
        // The red button is the negative one, so only "no" may be recorded, and the dialog must
        // close.
        confirm.redButton.performClick();
        assertFalse(confirm.dialog.isShowing());
        assertEquals(List.of("no"), answers);

        PopupDialog info = new PopupDialog();
        info.showInfo(activity, "Saved", "Your profile is saved", callback);
        // The info variant has only one button: the red button is hidden and the green button is
        // labelled "Ok".
        assertEquals(View.GONE, info.redButton.getVisibility());
        assertEquals("Ok", info.greenButton.getText().toString());
        info.greenButton.performClick();
        assertFalse(info.dialog.isShowing());
        // The green button reports positive, which is appended after the earlier "no".
        assertEquals(List.of("no", "yes"), answers);
    }

    @Test
    public void firstBackAsksToTapAgainAndTheNextOneLeaves() {
        AppCompatActivity activity = front();
        // A one-element array lets showExitPrompt change the flag that the caller sees, as a plain
        // boolean argument could not.
        boolean[] canExit = {false};
        ExitSnackbar.showExitPrompt(activity, canExit);
        // The snackbar is shown through the looper, so it is only in the view tree after idling.
        idle();
        TextView message = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.tap_again_to_exit), message.getText().toString());
        assertFalse(activity.isFinishing());
        // The first call only shows the prompt and arms the flag; the activity keeps running.
        assertTrue(canExit[0]);

        // With the flag already true, the same call now finishes the activity at once, without any
        // idling.
        ExitSnackbar.showExitPrompt(activity, canExit);
        assertTrue(activity.isFinishing());
    }
}
