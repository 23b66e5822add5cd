package app.text2;

/** The span configuration a SpanDelegate wraps. */
public interface SpanCore {
}
