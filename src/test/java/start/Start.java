/*
 * Runs the app inside Robolectric as a one-test program. The class sets up the server for the run,
 * and start() launches one activity, runs the main looper until the screen settles, prints every
 * visible text and saves a PNG of the window. Which activity is launched depends on system
 * properties: the launcher activity by default, otherwise start.activity, either as a full class
 * name or as a simple name looked up in the manifest. Texts are gathered by collectTexts and
 * ordered by their screen top with top(). Each shown dialog's texts are printed after the
 * activity's texts and drawn over the screenshot.
 */
package start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import server.LocalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start on this machine (./start): Robolectric creates the Application from the
 * manifest, starts the MAIN/LAUNCHER activity (or -Dstart.activity with -Dstart.extras=k=v,...)
 * as Android does, runs the main looper until the screen settles, prints the text of each visible
 * view top to bottom and saves a PNG of the window under target/screens/. The app's server is the
 * local stand-in (stubs/server) on a free port, unless -Dstart.offline=true.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * Stays null in offline mode; stopServer checks for that.
     */
    private static LocalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Boolean.getBoolean reads the system property start.offline and is false when it is
        // unset.
        if (!Boolean.getBoolean("start.offline")) {
            server = new LocalServer().start(0);
            // The app takes its server address from the galdalia.server property, so this must be
            // set before the activity starts.
            System.setProperty("galdalia.server", server.getBaseUrl());
            System.out.println("Local server at " + server.getBaseUrl());
        }
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application created: " + app.getClass().getName());
        // A real device always has its ANDROID_ID; Robolectric's device starts without one.
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5ca1ab1e0d0dface");

        Intent intent = new Intent(Intent.ACTION_MAIN);
        // An empty name means the MAIN/LAUNCHER activity of this package is used. found.get(0)
        // throws when the manifest has none.
        String name = System.getProperty("start.activity", "");
        if (name.isEmpty()) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL);
            name = found.get(0).activityInfo.name;
        } else if (!name.contains(".")) {
            name = findInManifest(app, name);
        }
        // Parses "k=v,x=y" into string extras. A pair is skipped when it has no '=' or starts with
        // one, which covers the single empty string that an unset property splits into. Only the
        // first '=' splits: "a=b=c" gives key a and value "b=c".
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }

        Class<? extends Activity> cls;
        try {
            // asSubclass throws ClassCastException when the named class is not an Activity; only a
            // missing class is reported and ends the run quietly.
            cls = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("Activity " + name + " is not in the build yet");
            return;
        }
        intent.setClassName(app, name);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Background work (HTTP calls, downloads) posts back to the main looper: keep running it
        // until nothing more has come for two seconds (at most 60 s).
        long quietSince = System.currentTimeMillis(), end = quietSince + 60000;
        // Each time queued work is found, it is run and the two-second quiet window restarts. The
        // loop ends after two seconds with nothing new, or 60 s after the activity was set up.
        while (System.currentTimeMillis() - quietSince < 2000 && System.currentTimeMillis() < end) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(50);
        }
        System.out.println("Started " + name);

        View root = activity.getWindow().getDecorView();
        List<TextView> texts = new ArrayList<>();
        collectTexts(root, texts);
        // Sorting by the top edge on screen gives the printed order, top to bottom.
        texts.sort((a, b) -> top(a) - top(b));
        for (TextView text : texts) {
            System.out.println(text.getText());
        }

        // Bitmap.createBitmap rejects a zero width or height, so a window that was never laid out
        // still gets a 1×1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);

        // Dialogs open over the activity are windows of their own: their texts follow, and each is
        // drawn centred over the dimmed screen.
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing() || dialog.getWindow() == null) {
                continue;
            }
            View dialogRoot = dialog.getWindow().getDecorView();
            System.out.println("-- dialog --");
            texts.clear();
            collectTexts(dialogRoot, texts);
            texts.sort((a, b) -> top(a) - top(b));
            for (TextView text : texts) {
                System.out.println(text.getText());
            }
            // Before each dialog, the whole picture is darkened with black at alpha 0x99, about
            // 60% opacity.
            canvas.drawColor(0x99000000);
            canvas.save();
            // Centres the dialog: with a 1080 px wide screen and a 900 px wide dialog, it is
            // shifted right by 90 px. save and restore keep this shift from affecting the next
            // dialog.
            canvas.translate((root.getWidth() - dialogRoot.getWidth()) / 2f, (root.getHeight() - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
            canvas.restore();
        }
        // The file is named after the activity's simple class name, so each activity run
        // overwrites only its own screenshot.
        File png = new File("target/screens/" + cls.getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png.getAbsolutePath());
    }

    private static String findInManifest(Application app, String simpleName) throws Exception {
        for (android.content.pm.ActivityInfo info : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            // Matching on "." plus the name keeps MainActivity from matching XMainActivity; the
            // first matching entry in the manifest wins.
            if (info.name.endsWith("." + simpleName)) {
                return info.name;
            }
        }
        // When nothing matches, the simple name is returned unchanged. Class.forName then fails on
        // it, and start() reports the activity as not in the build.
        return simpleName;
    }

    private static void collectTexts(View view, List<TextView> out) {
        // A hidden view, or one with no part on screen, is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // TextViews with empty text are left out, while their children, when the view is a group,
        // are still searched.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }

    /**
     * Returns the view's top edge in screen coordinates, the y value from getLocationOnScreen.
     */
    private static int top(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }
}
