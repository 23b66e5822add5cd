package tracking;

/** The word the game result list showed last. */
public final class WordTracker {
    public static final WordTracker current = new WordTracker();

    public String word = "";
}
