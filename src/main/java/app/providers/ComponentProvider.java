package app.providers;

/** Provides one component instance. */
public interface ComponentProvider {
}
