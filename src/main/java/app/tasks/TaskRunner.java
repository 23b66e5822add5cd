package app.tasks;

/** A task run on demand; lock guards the runs of all task runners. */
public interface TaskRunner {
    Object lock = new Object();

    void execute(boolean force);
}
