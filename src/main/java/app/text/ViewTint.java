/*
 * Holds text helpers and the shared state for ZoomListener. Two listener instances are created
 * once and reused by every view. The static fields track one pinch and one tap at a time across
 * all views. extractWord and extractSentence turn a character offset into the text sent for
 * translation, and pointerDistance measures the pinch.
 */
package app.text;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.core.widget.TintableCompoundDrawablesView;

import colors.ColorResolver;

public final class ViewTint {
    @SuppressLint("ClickableViewAccessibility")
    public static final TapListener tapListener;
    @SuppressLint("ClickableViewAccessibility")
    public static final ZoomListener zoomListener;
    /**
     * The pinch fields belong to the view whose id is in pinchViewId; ZoomListener resets them
     * when a different view is pinched.
     */
    public static float pinchBaseScale;
    public static float pinchScale = 1.0f;
    public static long lastDownTime;
    public static long lastUpTime;
    public static int pinchViewId = -1;
    public static int pinchStartDistance;

    static {
        tapListener = new TapListener() ;
        zoomListener = new ZoomListener() ;
    }

    /**
     * A color resource of 0 keeps the current text colors. Below API 24 only views of type TintableCompoundDrawablesView are
     * tinted.
     */
    public static void setTextTint(final TextView textView, final int n) {
        if (textView == null) {
            return;
        }
        ColorStateList b = ColorResolver.getColorStateList(n);
        if (n == 0) {
            b = textView.getTextColors();
        }
        if (Build.VERSION.SDK_INT >= 24) {
            TextViewCompat.setCompoundDrawableTintList(textView, b);
            return;
        }
        if (textView instanceof TintableCompoundDrawablesView) {
            ((TintableCompoundDrawablesView) textView).setSupportCompoundDrawablesTintList(b);
        }
    }

    /**
     * The start walks back from the offset to just after the previous '-', '.' or ':', or to 0.
     * The end is the first '.' at or after the offset, else ':', else a line break, else "<br>",
     * else the offset itself. For "Hi there. How are you." at offset 12, the end is 21 and the
     * start is 9, so the result is " How are you", with the leading space kept and the final dot
     * excluded. If the last delimiter in the text is at the start, there is none, or the end lies
     * past it, the text runs to the end.
     */
    public static String extractSentence(int position, final String s) {
        if (s.length() == position) {
            --position;
        }
        int index = s.indexOf(".", position);
        if (index < 0) {
            index = s.indexOf(":", position);
            if (index < 0) {
                index = s.indexOf("\n", position);
                if (index < 0) {
                    index = s.indexOf("<br>", position);
                }
                if (index < 0) {
                    index = position;
                }
            }
        }
        if (index == position) {
            --position;
        }
        while (true) {
            if (position < 0) {
                position = 0;
            } else {
                if (s.charAt(position) == '-' || s.charAt(position) == '.' || s.charAt(position) == ':') {
                    ++position;
                    break;
                }
                --position;
                continue;
            }
            break;
        }
        final int max = Math.max(Math.max(s.lastIndexOf("-"), s.lastIndexOf(":")), s.lastIndexOf("."));
        return s.substring(position, (max == position || max < 0 || index > max) ? s.length() : index);
    }

    /**
     * Scans back to a space or line break (or index 0) and forward to the next one (or the end).
     * It drops one trailing punctuation mark, then strips everything but letters and '-'. In
     * "Hello, world!", offset 2 gives "Hello" and offset 9 gives "world". Any failure, such as an
     * empty string, returns "".
     */
    public static String extractWord(int index, final String str) {
        try {
            if (str.length() == index) {
                index--;
            }
            if (str.charAt(index) == ' ') {
                index--;
            }
            int start = index;
            while (true) {
                try {
                    if (str.charAt(start) == ' ') {
                        break;
                    }
                    if (str.charAt(start) == '\n') {
                        break;
                    }
                } catch (StringIndexOutOfBoundsException unused) {
                    start = 0;
                    break;
                }
                start--;
            }
            try {
                while (str.charAt(index) != ' ' && str.charAt(index) != '\n') {
                    index++;
                }
            } catch (StringIndexOutOfBoundsException unused) {
                index = str.length();
            }
            final char lastChar = str.charAt(index - 1);
            final int end = (lastChar == ',' || lastChar == '.' || lastChar == '!' || lastChar == '?' || lastChar == ':' || lastChar == ';')
                    ? index - 1 : index;
            String word;
            try {
                word = str.substring(start, end);
            } catch (Exception e) {
                e.printStackTrace();
                word = "";
            }
            return word.replaceAll("[^\\p{L}-]", "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Euclidean distance between the first two pointers, so the event must have at least two. Each
     * axis difference is truncated to int before squaring.
     */
    public static int pointerDistance(final MotionEvent motionEvent) {
        final int n = (int) (motionEvent.getX(0) - motionEvent.getX(1));
        final int n2 = (int) (motionEvent.getY(0) - motionEvent.getY(1));
        return (int) Math.sqrt(n2 * n2 + n * n);
    }
}
