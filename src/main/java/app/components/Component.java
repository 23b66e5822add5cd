package app.components;

/** A component that refreshes itself when told. */
public interface Component {
    void update();
}
