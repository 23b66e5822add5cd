package recording;

import android.media.MediaRecorder;
import android.os.Environment;

import com.google.android.gms.internal.firebase_auth_api.StorageFolders;
import com.galvator.libs.FrameworkApplication;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Class for managing recordings.
 */
public final class RecordingManager {
    public static AudioRecorder recorder = null;

    public static String getRecordingsDir() {
        StorageFolders.getInstance();
        return FrameworkApplication.getContext().getExternalCacheDir().getAbsolutePath() + "/recordings";
    }

    /**
     * Test whether the recordings directory lists any entries. Browses
     * only in the top-most directory of the recordings directory. The
     * entry for the parent directory does not count.
     */
    public static boolean hasRecordings() {
        final File f = new File(getRecordingsDir());

        final FileFilter ff = new M4aFilter();

        final ArrayList<Map<String, Object>> fileList = new ArrayList<>();

        // Whenever the directory is not the external storage root, this parent entry is listed
        // first; it is not a recording.
        if (!f.getAbsolutePath().equals(Environment.getExternalStorageDirectory().getAbsolutePath())) {
            final Map<String, Object> pathItem = new HashMap<>();
            pathItem.put("file", f.getParentFile());
            pathItem.put("iconType", 1);
            fileList.add(pathItem);
        }

        f.listFiles();
        final File[] files = f.listFiles(ff);

        // listFiles returns null when the directory does not exist or cannot be read. That case
        // adds no entries.
        if (files != null && files.length > 0) {
            for (final File tmp : files) {
                final Map<String, Object> pathItem = new HashMap<>();
                pathItem.put("file", tmp);
                // Icon type defaults to 6. Directories are checked first, so a directory named
                // "x.mp3" still gets 2. Extension matching uses the lowercased full path.
                int i = 6;
                if (tmp.isDirectory()) {
                    i = 2;
                } else if (tmp.getAbsolutePath().toLowerCase().matches("^.*\\.(mp3|wav)$")) {
                    i = 3;
                } else if (tmp.getAbsolutePath().toLowerCase().matches("^.*\\.(mp4|3gp)$")) {
                    i = 4;
                } else if (tmp.getAbsolutePath().toLowerCase().matches("^.*\\.(gif|jpg|png)$")) {
                    i = 5;
                }

                pathItem.put("iconType", i);

                fileList.add(pathItem);
            }
        }

        return files != null && files.length > 0;
    }

    /**
     * Query whether there is a recording currently activate. Will
     * return {@code true} also after initiating a recording until the
     * recording has been stopped.
     */
    public static boolean isRecording() {
        // recorder stays null until the first startRecording call.
        return recorder != null && recorder.isRecording.get();
    }

    /**
     * Starts recording into the given file.
     */
    public static void startRecording(final String targetFile) {
        // Every call reuses the one shared AudioRecorder and gives it a fresh MediaRecorder.
        recorder = AudioRecorder.Holder.INSTANCE;

        recorder.recorder = new MediaRecorder();

        // MediaRecorder needs this order: source, then output format, then encoder settings, then
        // output file, all before prepare. Any other order throws IllegalStateException.
        recorder.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

        // Stereo AAC at 128000 bit/s writes about 16000 bytes per second of audio (128000 / 8), or
        // roughly 0.96 MB per minute.
        recorder.recorder.setAudioChannels(2);
        recorder.recorder.setAudioSamplingRate(32000);
        recorder.recorder.setAudioEncodingBitRate(128000);

        // A zero or negative value removes the duration limit.
        recorder.recorder.setMaxDuration(-1);
        // The recorder cannot create the recordings folder itself.
        StorageFolders.ensureDir(getRecordingsDir());
        recorder.recorder.setOutputFile(targetFile);
        try {
            recorder.recorder.prepare();
            recorder.recorder.start();

            System.currentTimeMillis();
            // The flags are set only after start succeeds. A failed prepare or start leaves
            // isRecording false, so stopRecording does nothing.
            recorder.isRecording.set(true);
            recorder.stopPending.set(false);
        } catch (final IOException ioe) {
            // The recording is left not started.
            recorder.recorder.release();
        } catch (final IllegalStateException ise) {
            // The recording is left not started.
            recorder.recorder.release();
        }

        System.currentTimeMillis();
    }

    /**
     * Stops the current recording, if any.
     */
    public static void stopRecording() {
        if (!isRecording()) {
            return;
        }

        // AudioRecorder.stop releases the MediaRecorder and clears both flags.
        recorder.stop();

        System.currentTimeMillis();
    }
}
