package app.providers;

/** Where listeners of component events are registered. */
public final class ListenerRegistry {
    private ListenerRegistry() {
    }

    public interface Listener {
        void onEvent(Object event);
    }
}
