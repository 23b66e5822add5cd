/*
 * Lists a Speak2Me activity's recordings: a new adapter gets the activity's word as its query,
 * sorts, and replaces the adapter of the recordings list.
 */
package tasks;

import com.galvator.galdalia.ui.speak2me.Speak2MeActivity;

import recordings.RecordingAdapter;

/** Kind 3: the player's recordings of the practised word, just loaded, are listed. */
public final class ActivityRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ActivityRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // target must be a Speak2MeActivity, or this cast throws ClassCastException.
        Speak2MeActivity activity = (Speak2MeActivity) target;
        RecordingAdapter adapter = new RecordingAdapter(activity.recordings);
        adapter.query = activity.word;
        adapter.sortRecordings();
        activity.binding.recordingsList.setAdapter(adapter);
    }
}
