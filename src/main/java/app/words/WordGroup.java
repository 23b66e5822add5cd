/*
 * Mutable container that groups a word with its reading, category, note and rank, plus two
 * WordEntry lists; the constructor sets the strings to "" and creates empty lists.
 */
package app.words;

import java.util.ArrayList;

public final class WordGroup {
    static {
        new WordGroup();
    }

    public String word;
    public String reading;
    public String category;
    public String note;
    public int rank;
    public ArrayList<WordEntry> entries;
    public ArrayList<WordEntry> relatedEntries;

    public WordGroup() {
        this.rank = 0;
        this.word = "";
        this.reading = "";
        this.category = "";
        this.note = "";
        this.entries = new ArrayList<>();
        this.relatedEntries = new ArrayList<>();
    }
}
