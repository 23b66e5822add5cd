/*
 * Styles a TextView with a rounded drawable background and green text resolved through
 * ColorResolver.
 */
package app.matchgame;

import android.widget.TextView;

import com.galvator.galdalia.R;

import colors.ColorResolver;

public final class ButtonStyles {
    public static void applyGreenStyle(TextView textView) {
        textView.setBackgroundResource(R.drawable.shape_rounded_fa);
        textView.setTextColor(ColorResolver.getColor(R.color.green));
    }
}
