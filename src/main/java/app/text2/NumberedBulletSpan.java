/*
 * Draws a number such as 3. in the leading margin of a text span instead of a bullet, with a
 * margin width of level plus 20.
 */
package app.text2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.BulletSpan;

public final class NumberedBulletSpan extends BulletSpan {
    public final int level;
    public final String marker;

    public NumberedBulletSpan(int level, int number) {
        this.level = level;
        this.marker = Integer.toString(number) + '.';
    }

    @Override
    public final void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        // Draws only on the line where the span starts, so wrapped lines carry no number; the
        // paint style is switched to fill and restored afterwards.
        if (((Spanned)text).getSpanStart(this) == start) {
            Paint.Style style = paint.getStyle();
            paint.setStyle(Paint.Style.FILL);
            boolean isHardwareAccelerated = canvas.isHardwareAccelerated();
            String str = this.marker;
            // With hardware acceleration the text sits on the baseline, otherwise at the line's
            // vertical midpoint, in both cases at x shifted by dir.
            if (isHardwareAccelerated) {
                canvas.save();
                canvas.drawText(str, x + dir, baseline, paint);
                canvas.restore();
            } else {
                canvas.drawText(str, x + dir, (top + bottom) / 2.0f, paint);
            }
            paint.setStyle(style);
        }
    }

    @Override
    public final int getLeadingMargin(boolean first) {
        return this.level + 20;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // level and marker follow the superclass data, so a reader must take them in that order.
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.level);
        parcel.writeString(this.marker);
    }
}
