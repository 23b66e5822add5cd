package app.text2;

/** Span configuration for rich text set by HtmlUtils.setTrimmedHtml. */
public final class SpanConfig implements SpanCore {
}
