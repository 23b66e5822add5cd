package app.bindings;

/** Where a class is bound (a component registration). */
public interface ClassBinding {
}
