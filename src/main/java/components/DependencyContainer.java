package components;

/** Hands out the dependencies a ServiceFactory asks for, by type. */
public interface DependencyContainer {
    <T> T get(Class<T> type);
}
