package text;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.google.android.material.datepicker.HtmlSpans;
import com.galvator.galdalia.R;
import com.galvator.libs.FrameworkApplication;

import app.text2.SpanConfig;
import app.text2.SpanDelegate;
import app.text2.SpanHandler;
import app.text2.SpanSettings;
import colors.ColorResolver;
import app.util.misc.MiscUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A utility class for managing HTML markup. The most of its content is
 * related to {@code TextView}.
 */
public final class HtmlUtils {
    /**
     * Only the source "{icon.png}" resolves, to the round launcher icon. Every other source gets
     * null.
     */
    public static final class PlaceholderImageGetter implements Html.ImageGetter {
        @Override
        public final Drawable getDrawable(final String source) {
            if (source.equals("{icon.png}")) {
                final Drawable img = ColorResolver.getDrawable(
                    R.mipmap.ic_launcher_round
                );

                // A drawable's bounds start empty, so without these bounds it would draw at zero
                // size.
                img.setBounds(
                    0,
                    0,
                    img.getIntrinsicWidth(),
                    img.getIntrinsicHeight()
                );

                return img;
            } else {
                return null;
            }
        }
    }

    public static String htmlToPlainText(final String html) {
        final Spanned content;
        // From API level 24 onward, the placeholder image getter is passed so that "{icon.png}"
        // images resolve.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            content = HtmlSpans.fromHtml(html, new PlaceholderImageGetter());
        }
        else {
            content = Html.fromHtml(html);
        }

        // toString drops all spans, so images and styling vanish and only the text remains.
        return content.toString();
    }

    public static void setHtml(final TextView tv, String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tv.setText(HtmlSpans.fromHtml(html, new PlaceholderImageGetter()));
        }
        else {
            tv.setText(Html.fromHtml(html));
        }
    }

    /**
     * Sets the given HTML as rich text on the text view. Removes
     * newline characters from the end of the result only.
     */
    public static void setTrimmedHtml(final TextView textView, final String str) {
        final SpanConfig spanConfig = new SpanConfig();

        final SpanSettings settings = new SpanSettings();
        settings.spanDelegate = new SpanDelegate(spanConfig);
        // This is a static field, so the size of 24 applies to every SpanSettings, not only this
        // one.
        SpanSettings.defaultImageSize = Math.round(24.0F);

        // Renaming these tags keeps Html from handling them itself. The renamed tags reach
        // SpanHandler as unknown tags. Matching is case-sensitive, so "<UL>" is not renamed. A
        // null str passes null straight to fromHtml, without the prefix.
        CharSequence cs = Html.fromHtml(str == null ? null : "<HTML_TEXTVIEW_ESCAPED_PLACEHOLDER></HTML_TEXTVIEW_ESCAPED_PLACEHOLDER>" + str
            .replace("<ul", "<HTML_TEXTVIEW_ESCAPED_UL_TAG")
            .replace("</ul>", "</HTML_TEXTVIEW_ESCAPED_UL_TAG>")
            .replace("<ol", "<HTML_TEXTVIEW_ESCAPED_OL_TAG")
            .replace("</ol>", "</HTML_TEXTVIEW_ESCAPED_OL_TAG>")
            .replace("<li", "<HTML_TEXTVIEW_ESCAPED_LI_TAG")
            .replace("</li>", "</HTML_TEXTVIEW_ESCAPED_LI_TAG>")
            .replace("<a", "<HTML_TEXTVIEW_ESCAPED_A_TAG")
            .replace("</a>", "</HTML_TEXTVIEW_ESCAPED_A_TAG>")
        , null, new SpanHandler(settings));

        // Trim only from right while retaining newlines everywhere else.
        if (cs != null) {
            // Only trailing newlines are removed. For example, "a\n\nb\n\n" becomes "a\n\nb".
            while (cs.length() > 0 && (cs.charAt(cs.length() - 1) == '\n')) {
                cs = (Spanned) cs.subSequence(0, (cs.length() - 1));
            }
        }

        textView.setText(cs);
    }

    /**
     * Use a string resource to produce a {@code String}.
     */
    public static String getResourceString(final int resourceId) {
        // Throws Resources.NotFoundException for an id that does not exist.
        return FrameworkApplication.getContext().getString(resourceId);
    }

    public static String getString(final int resourceId) {
        return getResourceString(resourceId);
    }

    public static Spanned fromHtml(final String html) {
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    public static String pickRandom(final int[] resourceIDs) {
        return getRandomResourceString(resourceIDs);
    }

    /**
     * Use an array of string resources to produce a random {@code
     * String}.
     */
    public static String getRandomResourceString(final int[] resourceIDs) {
        // The array must be non-empty, since an empty one leaves no element to index.
        final int index = MiscUtils.randomInRange(0, resourceIDs.length - 1);
        return getResourceString(resourceIDs[index]);
    }

    /**
     * @param collectionOfStrings A string containing one or more
     * substrings separated by commas, such as {@code "cat,dog,mouse"}.
     * @return A randomly chosen element of the input.
     */
    public static String pickRandomItem(final String collectionOfStrings) {
        // split drops trailing empty strings. "cat," gives one element, so the input "cat," is
        // returned unchanged. ",dog" can yield an empty string.
        final String[] strings = collectionOfStrings.split(",");

        final String randomItem;
        final int numberOfStrings = strings.length;
        if (numberOfStrings > 1) {
            randomItem = strings[MiscUtils.randomInRange(0, numberOfStrings - 1)];
            return randomItem;
        }
        else {
            return collectionOfStrings;
        }
    }

    /**
     * Returns a given number of distinct letters that are not in the
     * excluded collection, in alphabetical order or at random. The
     * optional boolean is the flag for picking at random.
     */
    public static ArrayList<String> pickRandomLetters(final int number, final ArrayList<String> excluded, final boolean... pick) {
        // Without the flag, letters come in alphabetical order.
        final boolean randomized = pick.length > 0 && pick[0];

        final ArrayList<String> pickedLetters = new ArrayList<>();

        final String base = "abcdefghijklmnopqrstuvwxyz";
        // On Java 8 and later, split("") yields 26 single letters with no leading empty string.
        final String[] alphabet = base.toLowerCase().replaceAll("[-' ]", "").split("");
        Arrays.sort(alphabet);
        final int numberToChooseFrom = alphabet.length;

        // Pick that many letters.
        for (int n = 0; n < number; n += 1) {
            String pick2;

            // Pick the individual letter.
            if (n < numberToChooseFrom) {
                int next;
                if (randomized) {
                    next = (int) (0 + (Math.random() * numberToChooseFrom));
                }
                else {
                    next = n;
                }

                pick2 = alphabet[next] + "";

                // Ensure that the choice is neither excluded nor
                // already picked.
                while (excluded.contains(pick2) || pickedLetters.contains(pick2)) {
                    if (randomized) {
                        next = (int) (0 + (Math.random() * numberToChooseFrom));
                    }
                    else {
                        // The sequential scan moves forward only. With excluded {a, b} and number
                        // 3, the result is c, d, e. Running past 'z' yields the marker "-".
                        next += 1;
                        if (next >= numberToChooseFrom) {
                            pick2 = "-";
                            break;
                        }
                    }

                    pick2 = alphabet[next] + "";
                }
            }
            // Or pick any random letter.
            else {
                // Beyond 26 picks, every letter is already picked, so any random letter is drawn.
                // The excluded list is not consulted here.
                pick2 = pickRandomLetters(1, new ArrayList<String>(), true).get(0);
            }

            // Replace dash with a randomly chosen letter.
            if (pick2.equals("-")) {
                // The replacement avoids only letters already picked, not the excluded ones.
                pick2 = pickRandomLetters(1, pickedLetters, true).get(0);
            }

            pickedLetters.add(pick2);
        }

        return pickedLetters;
    }
}
