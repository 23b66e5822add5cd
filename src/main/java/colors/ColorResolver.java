/*
 * Looks up colours, colour state lists, strings and drawables for resource ids through the context
 * returned by FrameworkApplication.getContext(). Every other method reaches getContext(), so all
 * lookups share that one context. Several methods are plain aliases: resources() for
 * getResources(), resolve and resolveColor for getColor, colorStateListOf for toColorStateList,
 * and resolveString for getString.
 */
package colors;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.galvator.libs.FrameworkApplication;

/**
 * Resource lookups through the application context: colours, colour lists, strings, drawables.
 */
public final class ColorResolver {

    public static Context getContext() {
        return FrameworkApplication.getContext();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static Resources resources() {
        return getResources();
    }

    /**
     * Returns the colour as a packed ARGB int; ContextCompat picks the right platform call for the
     * running API level.
     */
    public static int getColor(int colorRes) {
        return ContextCompat.getColor(getContext(), colorRes);
    }

    public static int resolve(int colorRes) {
        return getColor(colorRes);
    }

    public static int resolveColor(int colorRes) {
        return getColor(colorRes);
    }

    public static ColorStateList getColorStateList(int colorRes) {
        return ContextCompat.getColorStateList(getContext(), colorRes);
    }

    /** A colour written as text ("#RRGGBB", "#AARRGGBB" or a colour name) as a one-colour list. */
    public static ColorStateList toColorStateList(String color) {
        // Color.parseColor throws IllegalArgumentException for text it cannot parse, and that
        // exception reaches the caller unchanged.
        return ColorStateList.valueOf(Color.parseColor(color));
    }

    public static ColorStateList colorStateListOf(String color) {
        return toColorStateList(color);
    }

    public static String getString(int stringRes) {
        return getContext().getString(stringRes);
    }

    public static String resolveString(int stringRes) {
        return getString(stringRes);
    }

    public static Drawable getDrawable(int drawableRes) {
        return ContextCompat.getDrawable(getContext(), drawableRes);
    }
}
