package app.text2;

/** Settings the SpanHandler works with. */
public final class SpanSettings {
    /** Size in pixels for images without their own size; shared by every instance. */
    public static int defaultImageSize;

    public SpanHost spanDelegate;
}
