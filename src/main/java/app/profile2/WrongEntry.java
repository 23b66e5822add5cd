package app.profile2;

/**
 * Represents a single wrong answer entry with word and mistake count.
 */
public final class WrongEntry implements Comparable<WrongEntry> {
    public String name = "";
    public int count = 0;

    /**
     * Creates a new wrong answer entry.
     *
     * @param name The word that was answered incorrectly
     * @param count The number of times it was answered incorrectly
     */
    public WrongEntry(String name, int count) {
        this.name = name;
        this.count = count;
    }

    /**
     * Compares this entry with another for sorting by count (descending).
     *
     * @param o The other WrongEntry to compare with
     * @return Negative if this count > other (for descending order)
     */
    @Override
    public int compareTo(WrongEntry o) {
        // Negating the comparison puts higher counts first; Collections.sort is stable, so equal
        // counts keep their prior order.
        return Integer.compare(count, o.count) * -1;
    }
}
