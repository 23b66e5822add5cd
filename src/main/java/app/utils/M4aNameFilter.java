package app.utils;

import java.io.File;
import java.io.FilenameFilter;

import recordings.Recording;

/**
 * Accepts the .m4a files of one recording's word: names "[prefix_]timestamp_<hash>.m4a" whose
 * hash is the recording's.
 */
public final class M4aNameFilter implements FilenameFilter {
    public final Recording recording;

    public M4aNameFilter(Recording recording) {
        this.recording = recording;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.endsWith("_" + recording.getHash() + ".m4a");
    }
}
