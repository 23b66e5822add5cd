package app.text2;

/** What SpanSettings holds as its span delegate. */
public interface SpanHost {
}
