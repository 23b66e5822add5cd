package com.google.android.material.datepicker;

import android.text.Html;
import android.text.Spanned;

import androidx.core.text.HtmlCompat;

/**
 * HTML text to styled text, images through the given getter.
 */
public final class HtmlSpans {
    public static Spanned fromHtml(String html, Html.ImageGetter imageGetter) {
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY, imageGetter, null);
    }
}
