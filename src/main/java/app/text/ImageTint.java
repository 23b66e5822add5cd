package app.text;

import android.content.res.ColorStateList;
import android.widget.ImageView;

import s0.h_2;

import colors.ColorResolver;

public final class ImageTint {
    /**
     * Tints the image with the resolved color; a null view is ignored.
     */
    public static void setTintColor(final ImageView imageView, final int colorRes) {
        if (imageView == null) {
            return;
        }
        h_2.a(imageView, ColorStateList.valueOf(ColorResolver.getColor(colorRes)));
    }
}
