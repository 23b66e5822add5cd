/*
 * Holds one vocabulary record as mutable public fields and derives display text from them. It
 * splits a comma-joined spelling into two word forms, turns multi-line translation text into
 * ';'-separated parts capped at five, and picks a trimmed main text. Identity is the spelling
 * joined to the key stripped of special characters, and toString, equals and hashCode all rest on
 * it. Constructors fill the fields they are not given with "" so the text helpers can call string
 * methods directly.
 */
package app.words;

import text.StringBuilderUtils;
import util.StringUtils;
import app.util.misc.MiscUtils;

public final class WordEntry {
    public String spelling;
    public String rawKey;
    public String definition;
    public int order;
    public String pronunciation;
    public String cleanedText;

    public String primaryText;
    public String secondaryText;
    public int priority;

    public String fullText;
    public String translation;
    public boolean flagged;

    public boolean hidden;
    public int frequency;

    public String notes;
    public String hint;

    public String sourceKey;

    /**
     * Shared mutable instance that WordStore's random pickers return when nothing fits, so a write
     * to its fields is seen by every holder.
     */
    public static final WordEntry EMPTY = new WordEntry("", "", "");
    /**
     * Built through the int constructor, so its order is -100.
     */
    public static final WordEntry SENTINEL = new WordEntry(0);

    public boolean isValidSpelling() {
        // Accepts a run of letters or '?', optionally followed by a comma and at most one more
        // such character: "ab,c", "ab," and "abc" pass, while "ab,cd" and "a b" fail.
        return this.spelling.length() > 0 && this.spelling.matches("[a-zA-Z?]+,?[a-zA-Z?]?");
    }

    public boolean isSafeSpelling() {
        return this.spelling.length() > 0 && WordStore.isSafe(this.spelling);
    }

    public boolean hasFullText() {
        return this.fullText.length() > 0;
    }

    public boolean hasSecondaryText() {
        // True when at least one of primaryText and secondaryText is non-empty.
        return this.primaryText.isEmpty() && this.secondaryText.isEmpty() ? false : true;
    }

    public boolean hasAnyText() {
        // getCleanedText rewrites cleanedText as a side effect, so this check also refreshes that
        // field.
        return !this.fullText.isEmpty() || !this.translation.isEmpty() || !getCleanedText().isEmpty();
    }

    public final boolean hasCommaSeparatedForms() {
        // Comma forms count only when the spelling has no '*', '~', '@' or '-': "go,went"
        // qualifies and "go,we-nt" does not.
        return this.spelling.contains(",") && !this.spelling.matches(".*[\\*~@-].*");
    }

    public String getFirstWordForm() {
        // "go,went" splits into "go" and "went", and ",x" gives an empty first form; a lone ","
        // splits into no parts, so the whole spelling is returned.
        if (hasCommaSeparatedForms()) {
            String[] forms = this.spelling.split(",");
            if (forms.length > 0) {
                return forms[0];
            }
        }

        return this.spelling;
    }

    public String getSecondWordForm() {
        // split drops trailing empty parts, so "go," yields only "go" and this falls back to the
        // whole spelling "go,".
        if (hasCommaSeparatedForms()) {
            String[] forms = this.spelling.split(",");
            if (forms.length > 1) {
                return forms[1];
            }
        }

        return this.spelling;
    }

    // Turns line breaks into ';' separators without doubling an existing ';'.
    public static String normalizeNewlines(String text) {
        // Order matters: the ';'-prefixed forms go first so they collapse into one ';', and "\r\n"
        // goes before "\n" so a CRLF gives one separator rather than a stray '\r' plus ';'. For
        // example "a;\r\nb\nc" becomes "a;b;c".
        String cleaned = text.replace(";\r\n", ";");
        cleaned = cleaned.replace(";\n", ";");
        cleaned = cleaned.replace("\r\n", ";");
        cleaned = cleaned.replace("\n", ";");
        return cleaned;
    }

    // Keeps at most the first five ';'-separated parts of the translation.
    public String getShortTranslation() {
        String normalized = normalizeNewlines(this.translation);
        // split drops trailing empty parts, so "a;b;" gives two parts, and "a;b;c;d;e;f" is cut
        // down to "a;b;c;d;e".
        String[] parts = normalized.split(";");

        int count = 5;
        int actualSize = Math.min(count, parts.length);
        if (actualSize > 0) {
            String result = "";
            for (int i = 0; i < actualSize - 1; i++) {
                result = StringUtils.concat(StringBuilderUtils.newBuilder(result), parts[i], ";");
            }

            return StringBuilderUtils.newBuilder(result).append(parts[actualSize - 1]).toString();
        }

        // Reached only when split yields no parts, as for ";" or ";;", and then the raw
        // translation is returned without normalizing.
        return this.translation;
    }

    /**
     * Returns the first ';'-separated part of the normalized full text, so "cat\ndog" gives "cat"
     * and ";x" gives "". When fullText holds only separators, it is returned unchanged.
     */
    public String getFirstTranslation() {
        String normalized = normalizeNewlines(this.fullText);
        String[] parts = normalized.split(";");

        int count = 1;
        int actualSize = Math.min(count, parts.length);
        String result = "";
        if (actualSize > 0) {
            result = result + parts[actualSize - 1];
        } else {
            result = this.fullText;
        }

        return result;
    }

    // Uses the primary text, or the secondary text when the primary one is blank.
    public String getCleanedText() {
        // Every call writes its result into cleanedText, replacing whatever a constructor stored
        // there.
        this.cleanedText = this.primaryText.trim();
        if (this.cleanedText.isEmpty()) {
            this.cleanedText = this.secondaryText;
        }

        // The second trim covers the secondary fallback, which the first pass leaves untrimmed.
        this.cleanedText = this.cleanedText.trim();
        return this.cleanedText;
    }

    /**
     * Applies the same five-part cap as getShortTranslation to fullText, building the result in
     * one StringBuilder.
     */
    public String getTruncatedFullText() {
        String normalized = normalizeNewlines(this.fullText);
        StringBuilder sb = new StringBuilder(normalized);
        String[] parts = sb.toString().split(";");

        int count = 5;
        int actualSize = Math.min(count, parts.length);
        sb = new StringBuilder();
        if (actualSize > 0) {
            for (int i = 0; i < actualSize - 1; i++) {
                sb.append(parts[i]);
                sb.append(";");
            }

            sb.append(parts[actualSize - 1]);
        } else {
            sb = new StringBuilder(this.fullText);
        }

        return sb.toString();
    }

    public void logDebugDump() {
        String.format("SilentWord dump [%s] %s - %s", this.spelling, this.rawKey, this.definition);
    }

    public WordEntry() {
        this.order = -1;
        this.spelling = "";
        this.rawKey = "";
        this.definition = "";
        this.pronunciation = "";
        this.cleanedText = "";
        this.primaryText = "";
        this.secondaryText = "";
        this.priority = 0;
        this.fullText = "";
        this.translation = "";
        this.flagged = false;
        this.hidden = false;
        this.frequency = 0;
        this.notes = "";
        this.hint = "";
        this.sourceKey = "";
    }

    public WordEntry(String key, String detail, String meaning) {
        this.order = -1;
        this.spelling = key;
        this.rawKey = detail;
        this.definition = "";
        this.pronunciation = "";
        this.cleanedText = meaning;
        this.primaryText = "";
        this.secondaryText = "";
        this.priority = 0;
        this.fullText = "";
        this.translation = "";
        this.flagged = false;
        this.hidden = false;
        this.frequency = 0;
        this.notes = "";
        this.hint = "";
        this.sourceKey = "";
    }

    /**
     * Entries are equal when their spelling and normalized key match; every other field is
     * ignored.
     */
    public final boolean equals(Object obj) {
        if (obj != null && obj.getClass() == WordEntry.class) {
            return obj.toString().equals(this.toString());
        } else {
            return false;
        }
    }

    public final String toString() {
        return this.spelling + "-" + this.getNormalizedKey();

    }

    public final int hashCode() {
        // Hashes the same string that equals compares, which keeps the two consistent.
        return this.toString().hashCode();
    }

    public String getNormalizedKey() {
        return MiscUtils.stripSpecialChars(this.rawKey);
    }

    public WordEntry(String key) {
        this.order = -1;
        this.spelling = "";
        this.rawKey = key;
        this.definition = "";
        this.pronunciation = "";
        this.cleanedText = "";
        this.primaryText = "";
        this.secondaryText = "";
        this.priority = 0;
        this.fullText = "";
        this.translation = "";
        this.flagged = false;
        this.hidden = false;
        this.frequency = 0;
        this.notes = "";
        this.hint = "";
        this.sourceKey = "";
    }

    public WordEntry(String key, String value) {
        this.order = -1;
        this.spelling = "";
        this.rawKey = key;
        this.fullText = value;
        this.definition = "";
        this.pronunciation = "";
        this.cleanedText = "";
        this.primaryText = "";
        this.secondaryText = "";
        this.priority = 0;
        this.translation = "";
        this.flagged = false;
        this.hidden = false;
        this.frequency = 0;
        this.notes = "";
        this.hint = "";
        this.sourceKey = "";
    }

    /**
     * Ignores its argument and sets order to -100, which differs from the -1 set by the other
     * constructors.
     */
    public WordEntry(int order) {
        this.spelling = "";
        this.rawKey = "";
        this.definition = "";
        this.pronunciation = "";
        this.cleanedText = "";
        this.primaryText = "";
        this.secondaryText = "";
        this.priority = 0;
        this.fullText = "";
        this.translation = "";
        this.flagged = false;
        this.hidden = false;
        this.frequency = 0;
        this.notes = "";
        this.hint = "";
        this.sourceKey = "";
        this.order = -100;
    }
}
