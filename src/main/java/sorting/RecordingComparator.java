package sorting;

import java.util.Comparator;

import recordings.Recording;

/**
 * Orders recordings by their yyyyMMddHHmmss timestamp: mode 1 newest first, any other mode oldest
 * first.
 */
public final class RecordingComparator implements Comparator<Recording> {
    public final int mode;

    public RecordingComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(Recording a, Recording b) {
        int order = a.timestamp.compareTo(b.timestamp);
        return mode == 1 ? -order : order;
    }
}
