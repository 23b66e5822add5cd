package app.utils;

import java.io.File;
import java.util.ArrayList;

import recording.M4aFilter;
import recording.RecordingManager;
import recordings.Recording;

/**
 * Reads the local recordings of one word from the recordings folder.
 */
public final class RecordingLoader {
    private RecordingLoader() {
    }

    /**
     * Refills the list with the recordings whose file name ends in the word's MD5 id
     * ("[prefix_]timestamp_id.m4a"); names that do not parse are skipped. Loads that overlap
     * (the popup starts one on show and one per session) run one after the other.
     */
    public static synchronized void loadRecordings(ArrayList<Recording> recordings, String word) {
        recordings.clear();
        String id = new Recording(word).getHash();
        File[] files = new File(RecordingManager.getRecordingsDir()).listFiles(new M4aFilter());
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            Recording recording = new Recording();
            try {
                recording.parseFileName(name.substring(0, name.length() - ".m4a".length()));
            } catch (Exception e) {
                continue;
            }
            if (recording.id.equals(id)) {
                recordings.add(recording);
            }
        }
    }
}
