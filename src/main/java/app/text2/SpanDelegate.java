/*
 * Exposes a SpanCore as a SpanHost by holding it unchanged.
 */
package app.text2;

public final class SpanDelegate implements SpanHost {
    public final SpanCore delegate;

    public SpanDelegate(SpanCore spanCore) {
        this.delegate = spanCore;
    }
}
