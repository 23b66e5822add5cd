package app.codec;

/**
 * Called back once when the awaited step is over (speech engine ready, sound started, rows
 * loaded, page loaded, tutorial finished).
 */
public interface ActionCallback {
    void onComplete();
}
