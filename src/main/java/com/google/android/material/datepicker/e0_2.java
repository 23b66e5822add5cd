package com.google.android.material.datepicker;

import android.text.Html;
import android.text.Spanned;

import androidx.core.text.HtmlCompat;

/**
 * HTML text to styled text, images through the given getter.
 */
public final class e0_2 {
    public static Spanned a(String html, Html.ImageGetter imageGetter) {
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY, imageGetter, null);
    }
}
