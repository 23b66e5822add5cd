/*
 * Tints an ImageView with one color from a color resource; a null view is ignored before any color
 * is resolved.
 */
package app.text;

import android.content.res.ColorStateList;
import android.widget.ImageView;

import androidx.core.widget.ImageViewCompat;

import colors.ColorResolver;

public final class ImageTint {
    public static void setTintColor(final ImageView imageView, final int colorRes) {
        if (imageView == null) {
            return;
        }
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(ColorResolver.getColor(colorRes)));
    }
}
