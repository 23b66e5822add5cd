/*
 * Robolectric tests that run the recording features against the local server that WithLocalServer
 * starts for the class. In DiscoverRecordingActivity they list, like, report, sort and unpublish
 * other users' recordings. In SpeechPopup they record a word, then upload it and delete it. Server
 * state is seeded over plain HTTP with othersRecording and upload and read back with get, while
 * the screens are driven by clicks. App work runs on FrameworkApplication's thread pool and posts
 * back to the main looper, so each check goes through waitFor, which keeps idling the looper until
 * its condition holds. Each test seeds recordings under its own aid.
 */
package recordings;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.vellavik.DiscoverRecordingActivity;
import com.galvator.libs.FrameworkApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

import app.audio.WebSoundPlayer;
import app.binding.RecordingsBinding;
import app.dictionary.SpeechPopup;
import app.profile2.AppSettings;
import app.loader.CacheKeys;
import config.ConfigStore;
import recording.RecordingManager;
import server.WithLocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recording a word, the user's own recordings and other users' recordings. */
@RunWith(RobolectricTestRunner.class)
public class RecordingsJobsTest extends WithLocalServer {

    /** As on a device: MediaPlayer plays any source (1 s long) and the device has an ANDROID_ID. */
    @Before
    public void device() throws InterruptedException {
        // Every data source reports a 1000 ms duration, so playback calls on any URL or file
        // succeed without real audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // The app's thread pool lives as long as the JVM: wait (bounded) until tasks that earlier
        // test classes left running, such as requests to their stopped servers, have ended.
        java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) FrameworkApplication.threadPool;
        // The wait is bounded at 1800 × 50 ms = 90 s; if tasks are still active after that, the
        // test goes on anyway.
        for (int i = 0; i < 1800 && pool.getActiveCount() > 0; i++) {
            Thread.sleep(50);
        }
    }

    /**
     * Alternates draining the main looper with 50 ms sleeps so that pool threads can finish. At
     * most 200 rounds give the 10 s in the message. The final idle and check run even when the
     * loop stopped early because the condition held.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("state not reached in 10 s", done.getAsBoolean());
    }

    /**
     * Extras come as key, value pairs: ("aid", "x", "phrase") puts only aid=x, because a trailing
     * key without a value fails the i + 1 < length test. The activity is set up through resume,
     * and then its posted start-up work is run.
     */
    private static <T extends Activity> T start(Class<T> cls, String... extras) {
        Intent intent = new Intent();
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Another user's upload registered with the server, as their app does. */
    private static void othersRecording(String aid, String userId, String name) throws Exception {
        // Registers an entry through the server's add action. Spaces in the name become '+', as in
        // a form-encoded query, so "Ann Lee" is sent as Ann+Lee. Every entry has duration 00:02
        // and size 1234.
        HttpURLConnection c = (HttpURLConnection) new URL(CacheKeys.ApiConfig.recordingsUrl + "?a=add&aid=" + aid
                + "&userid=" + userId + "&username=" + name.replace(" ", "+") + "&duration=00:02&size=1234").openConnection();
        // The connection only sends the request when its response is read; reading the whole body
        // lets the server finish before the next call.
        try (InputStream in = c.getInputStream()) {
            in.readAllBytes();
        }
    }

    /**
     * A RecyclerView creates its row views only when laid out. A pass 10000 px tall makes every
     * row of these short lists exist as a child, so a row is found by its name text. Lookup fails
     * with an AssertionError when no row carries the name.
     */
    private static View row(RecyclerView list, String name) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView nameView = list.getChildAt(i).findViewById(R.id.name);
            if (name.equals(nameView.getText().toString())) return list.getChildAt(i);
        }
        throw new AssertionError("no row of " + name);
    }

    /**
     * Lays the list out the same way as row, then reads the name on the first child, which is the
     * row at the top.
     */
    private static String firstName(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        return ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString();
    }

    /** Discover: other users' recordings of a word, latest first, with what the server sent; a like counts and sorts by popular. */
    @Test
    public void discoverListsLikesAndSortsRecordings() throws Exception {
        // The three uploads are registered in this order, so with the latest first Cy must head
        // the list.
        othersRecording("wdiscover", "u1", "Ann Lee");
        othersRecording("wdiscover", "u2", "Bob");
        othersRecording("wdiscover", "u3", "Cy");
        DiscoverRecordingActivity screen = start(DiscoverRecordingActivity.class, "aid", "wdiscover", "userid", "wdiscover", "phrase", "discover");
        waitFor(() -> screen.adapter.getItemCount() == 3);
        RecordingsBinding views = screen.binding.discoverRecordings;
        RecyclerView list = views.recordingsList;
        assertEquals("Cy", firstName(list));
        View ann = row(list, "Ann Lee");
        // The capital view holds the initials: "Ann Lee" gives "AL".
        assertEquals("AL", ((TextView) ann.findViewById(R.id.capital)).getText().toString());
        // The size text combines the server's duration with the size: 1234 bytes is shown as 1.2
        // kB.
        assertEquals("00:02, 1.2 kB", ((TextView) ann.findViewById(R.id.size_info)).getText().toString());
        assertTrue(((TextView) ann.findViewById(R.id.timestamp)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // The row is looked up again after each change, because the adapter may rebind or replace
        // row views once the server answers.
        row(list, "Bob").findViewById(R.id.like).performClick();
        waitFor(() -> "1".equals(((TextView) row(list, "Bob").findViewById(R.id.likeNo)).getText().toString()));

        row(list, "Cy").findViewById(R.id.report).performClick(); // asks first
        shadowOf(Looper.getMainLooper()).idle();
        // Reporting asks first; the green popup button confirms, and only then is the report sent
        // and counted.
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_buttons_green).performClick();
        waitFor(() -> "1".equals(((TextView) row(list, "Cy").findViewById(R.id.reportNo)).getText().toString()));

        views.sortButton.performClick();
        assertEquals(View.VISIBLE, views.sortMenu.getVisibility());
        views.sortByPopular.performClick();
        // Bob is the only recording with a like, so sorting by popular must move him above Cy;
        // picking a sort also closes the menu.
        waitFor(() -> "Bob".equals(firstName(list)));
        assertEquals(View.GONE, views.sortMenu.getVisibility());
    }

    /** Unpublish own (Discover): only the own row offers it; confirmed, the audio and the entry go from the server and the row from the list. */
    @Test
    public void discoverUnpublishesOwnRecording() throws Exception {
        othersRecording("wown", "u1", "Ann");
        // The user's own upload puts an audio file on the server, and the following add registers
        // the same user id under the name "Me". The Discover list therefore holds one own row and
        // one row of another user.
        upload("wown", AppSettings.getUserId());
        othersRecording("wown", AppSettings.getUserId(), "Me");
        DiscoverRecordingActivity screen = start(DiscoverRecordingActivity.class, "aid", "wown", "userid", "wown", "phrase", "own");
        waitFor(() -> screen.adapter.getItemCount() == 2);
        RecyclerView list = screen.binding.discoverRecordings.recordingsList;
        assertEquals(View.GONE, row(list, "Ann").findViewById(R.id.unpublish).getVisibility());
        View mine = row(list, "Me").findViewById(R.id.unpublish);
        assertEquals(View.VISIBLE, mine.getVisibility());

        // Unpublishing also asks first; the green popup button confirms it.
        mine.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_buttons_green).performClick();
        waitFor(() -> screen.adapter.getItemCount() == 1);
        assertEquals("Ann", firstName(list));
        // After unpublish the server's detail for this aid must list only Ann, and fetching the
        // user's audio file must give 404.
        String left = get(CacheKeys.ApiConfig.recordingsUrl + "?a=detail&aid=wown");
        assertTrue(left, left.contains("\"total_rows\":1") && left.contains("\"username\":\"Ann\""));
        HttpURLConnection audio = (HttpURLConnection) new URL(server.getBaseUrl() + "/cdn/discover/wown/" + AppSettings.getUserId() + ".m4a").openConnection();
        assertEquals(404, audio.getResponseCode());
    }

    /** An audio file uploaded as the app's upload does (multipart file1). */
    private static void upload(String aid, String userId) throws Exception {
        // Builds a multipart/form-data body by hand: three text fields a, aid and userid, then
        // file1 with the 3-byte content "m4a", closed by the boundary followed by "--".
        String boundary = "b0undary";
        HttpURLConnection c = (HttpURLConnection) new URL(CacheKeys.ApiConfig.uploadUrl).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        StringBuilder body = new StringBuilder();
        for (String[] field : new String[][] {{"a", "upload"}, {"aid", aid}, {"userid", userId}}) {
            body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(field[0])
                    .append("\"\r\n\r\n").append(field[1]).append("\r\n");
        }
        body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"file1\"; filename=\"x.m4a\"\r\n")
                .append("Content-Type: application/octet-stream\r\n\r\nm4a\r\n--").append(boundary).append("--\r\n");
        // ISO-8859-1 turns each character into one byte, so the body is sent exactly as written.
        c.getOutputStream().write(body.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
        try (InputStream in = c.getInputStream()) {
            assertTrue(new String(in.readAllBytes()).contains("success"));
        }
    }

    /**
     * Record a word (pronunciation popup): AAC in an .m4a of the external cache's recordings folder;
     * stopped, it is listed in my recordings; upload sends it and registers it; delete asks first.
     */
    @Test
    public void recordedWordIsListedUploadedAndDeleted() throws Exception {
        // SpeechPopup is shown without an activity argument, so a host activity is registered as
        // the current one first.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameworkApplication.setCurrentActivity(host);
        // Recording needs the RECORD_AUDIO permission, which is granted to the application up
        // front.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SpeechPopup popup = new SpeechPopup();
        popup.show("hello", null);
        // The empty-list label shows once the popup has loaded the user's recordings and found
        // none.
        waitFor(() -> popup.binding.tvNoRecordings.getVisibility() == View.VISIBLE);

        // as on a device, pausing the idle player only moves it to its error state
        shadowOf(WebSoundPlayer.getInstance().mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // Tapping record starts RecordingManager. The recorder's settings are then read from its
        // Robolectric shadow: an .m4a path in the external cache's recordings folder, MPEG-4
        // output and AAC encoding.
        popup.binding.record.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(RecordingManager.isRecording());
        ShadowMediaRecorder recorder = shadowOf(RecordingManager.recorder.recorder);
        File file = new File(recorder.getOutputPath());
        assertEquals(new File(host.getExternalCacheDir(), "recordings"), file.getParentFile());
        assertTrue(file.getName().endsWith(".m4a"));
        assertTrue("a device's recorder needs the folder", file.getParentFile().isDirectory());
        assertEquals(MediaRecorder.OutputFormat.MPEG_4, recorder.getOutputFormat());
        assertEquals(MediaRecorder.AudioEncoder.AAC, recorder.getAudioEncoder());
        // Robolectric's recorder writes no audio: a 2 s recording stands in for it
        Files.write(file.toPath(), new byte[] {0, 0, 0, 24});
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(host, Uri.parse(file.getPath())),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");

        // as on a busy machine, the thread pool stops the recorder only after the popup has queued its list reload
        java.util.concurrent.CountDownLatch busy = new java.util.concurrent.CountDownLatch(1);
        // Four tasks block in the app's thread pool until the latch is opened, occupying its
        // threads while stop is clicked.
        for (int i = 0; i < 4; i++) {
            FrameworkApplication.threadPool.execute(() -> {
                try {
                    busy.await();
                } catch (InterruptedException ignored) {
                }
            });
        }
        popup.binding.stop.performClick();
        // The latch is opened only after the stop click has run, so the popup has queued its
        // reload before the recorder is stopped.
        busy.countDown();
        // The sleep loop has no bound: it waits for the pool to stop the recorder before the list
        // is checked.
        while (RecordingManager.isRecording()) {
            Thread.sleep(10);
        }
        waitFor(() -> popup.adapter.getItemCount() == 1);
        assertEquals(View.GONE, popup.binding.tvNoRecordings.getVisibility());

        RecyclerView list = popup.binding.recordingsList;
        // The popup's list is laid out 4000 px tall so that its one row exists as a child view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View row = list.getChildAt(0);
        TextView status = row.findViewById(R.id.status);
        // a reply with an error (here: no user id yet) is shown as a failed upload
        ConfigStore.putString("", "bj");
        row.findViewById(R.id.upload).performClick();
        waitFor(() -> "Uploading error: no file".equals(status.getText().toString()));
        // With "bj" set to "-", the upload succeeds and the status shows "Added.". The entry is
        // then registered under the recording's file name as aid.
        ConfigStore.putString("-", "bj");
        row.findViewById(R.id.upload).performClick();
        waitFor(() -> "Added.".equals(status.getText().toString()));
        String aid = popup.adapter.recordings.get(0).getFileName();
        String registered = get(CacheKeys.ApiConfig.recordingsUrl + "?a=detail&aid=" + aid);
        assertTrue(registered, registered.contains("\"total_rows\":1") && registered.contains("\"duration\":\"00:02\""));
        // The server must hold the file under /cdn/discover/<aid>/-.m4a. Its length is the 4 bytes
        // written above, because get maps each byte to one character.
        assertEquals(4, get(server.getBaseUrl() + "/cdn/discover/" + aid + "/-.m4a").length());

        // Delete only shows a snackbar; the file must still exist until the snackbar's action is
        // pressed.
        row.findViewById(R.id.delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(file.exists()); // only asked so far
        // The snackbar lives in the host window, so its action is found through the row's root
        // view.
        row.getRootView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!file.exists());
        assertEquals(0, popup.adapter.getItemCount());
    }

    /**
     * Reads the whole response as ISO-8859-1, so the string length equals the byte count and
     * binary bodies survive.
     */
    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openConnection().getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.ISO_8859_1);
        }
    }
}
