package app.text2;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.BulletSpan;

import org.xml.sax.XMLReader;

import java.util.ArrayDeque;

/**
 * Handles the list tags HtmlUtils renames so that Html leaves them alone: each list item becomes
 * its own paragraph with a bullet (unordered lists) or a "n." marker (ordered lists), indented by
 * nesting level. Other renamed tags (links) keep their text only.
 */
public final class SpanHandler implements Html.TagHandler {
    static final String UL = "HTML_TEXTVIEW_ESCAPED_UL_TAG";
    static final String OL = "HTML_TEXTVIEW_ESCAPED_OL_TAG";
    static final String LI = "HTML_TEXTVIEW_ESCAPED_LI_TAG";
    static final int INDENT = 20;

    public final SpanSettings settings;
    /** Open lists, innermost first: true for an ordered list. */
    final ArrayDeque<Boolean> lists = new ArrayDeque<>();
    /** Item count of each open list, innermost first. */
    final ArrayDeque<Integer> counters = new ArrayDeque<>();

    /** Marks where an open list item starts. */
    static final class ItemStart {
    }

    public SpanHandler(SpanSettings settings) {
        this.settings = settings;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equalsIgnoreCase(UL) || tag.equalsIgnoreCase(OL)) {
            if (opening) {
                lists.push(tag.equalsIgnoreCase(OL));
                counters.push(0);
            } else if (!lists.isEmpty()) {
                lists.pop();
                counters.pop();
            }
            endLine(output);
        } else if (tag.equalsIgnoreCase(LI)) {
            endLine(output);
            if (opening) {
                output.setSpan(new ItemStart(), output.length(), output.length(), Spanned.SPAN_MARK_MARK);
                return;
            }
            ItemStart[] marks = output.getSpans(0, output.length(), ItemStart.class);
            if (marks.length == 0) {
                return;
            }
            ItemStart mark = marks[marks.length - 1];
            int start = output.getSpanStart(mark);
            output.removeSpan(mark);
            int level = Math.max(1, lists.size());
            Object span;
            if (!lists.isEmpty() && lists.peek()) {
                int number = counters.pop() + 1;
                counters.push(number);
                span = new NumberedBulletSpan(level, number);
            } else {
                span = new BulletSpan(INDENT * level);
            }
            if (start < output.length()) {
                output.setSpan(span, start, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    static void endLine(Editable output) {
        if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
            output.append('\n');
        }
    }
}
