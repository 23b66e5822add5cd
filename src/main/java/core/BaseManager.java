package core;

/** Base of the app's singleton managers; each records its own class. */
public abstract class BaseManager {
    public Class<?> managerClass;
}
