package tasks;

/** A piece of work whose outcome is reported to listeners. */
public interface Task {
}
