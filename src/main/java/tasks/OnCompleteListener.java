package tasks;

/** Told when a task has failed. */
public interface OnCompleteListener {
    void onError(Task task);
}
