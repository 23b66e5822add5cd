/*
 * Keeps word entries in an insertion-ordered map and answers lookups over it. Lookups match the
 * normalized key exactly or by substring, match word forms, return pages of up to 30 valid entries
 * after a given key, and draw random entries while skipping spellings that contain excluded
 * characters. getInstance creates one shared instance on first use, and getAllEntries resolves
 * keys taken once from ProfileManager's wrongCounts through it. Exclusion checks place a
 * ConfigStore string, "@" by default, inside a regex character class.
 */
package app.words;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;

import app.profile2.ProfileManager;
import app.util.misc.MiscUtils;
import config.ConfigStore;

public final class WordStore {

    public static WordStore instance;

    public final ArrayList<WordEntry> starred;

    public final ArrayList<WordEntry> history;

    public final ArrayList<WordEntry> flagged;

    /**
     * Null until getAllEntries first runs; it then holds a copied snapshot of the wrongCounts
     * keys, so later changes to wrongCounts are not seen.
     */
    public ArrayList<String> cachedKeys;

    public ArrayList<WordToken> tokens;
    public ArrayList<WordGroup> groups;
    public LinkedHashMap<String, WordEntry> entriesByKey;

    public static WordStore getInstance() {
        if (instance == null) {
            instance = new WordStore();
        }
        return instance;
    }

    public WordStore() {
        this.starred = new ArrayList<>();
        this.history = new ArrayList<>();
        this.flagged = new ArrayList<>();
        this.tokens = new ArrayList<>();
        this.groups = new ArrayList<>();
        this.entriesByKey = new LinkedHashMap<>();
        cachedKeys = null;
    }

    /**
     * A direct map hit is returned without an isSafe check. On a miss, the scan returns the first
     * entry in insertion order whose normalized key equals searchKey and whose spelling is safe,
     * or null if none does.
     */
    public final WordEntry findEntry(String searchKey) {
        WordEntry entry = entriesByKey.get(searchKey);
        if (entry == null) {
            for (WordEntry e : entriesByKey.values()) {
                if (e.getNormalizedKey().equals(searchKey) && isSafe(e.spelling)) {
                    return e;
                }
            }
        }
        return entry;
    }

    public final WordEntry findEntryContaining(String searchKey) {
        WordEntry entry = entriesByKey.get(searchKey);
        if (entry == null) {
            for (WordEntry e : entriesByKey.values()) {
                // Unlike findEntry, a normalized key that merely contains searchKey is accepted,
                // so an empty searchKey that misses the map returns the first safe entry.
                if (e.getNormalizedKey().contains(searchKey) && isSafe(e.spelling)) {
                    return e;
                }
            }
        }
        return entry;
    }

    public final ArrayList<WordEntry> findEntriesMatching(String word) {
        ArrayList<WordEntry> matches = new ArrayList<>();

        for (WordEntry entry : entriesByKey.values()) {
            // An entry without comma forms returns its whole spelling for both forms, so it
            // matches only when the spelling equals word.
            if (entry.getFirstWordForm().equals(word) || entry.getSecondWordForm().equals(word)) {
                matches.add(entry);
            }
        }

        return matches;
    }

    // Returns up to 30 valid entries that follow the entry with the given key (from the start if the key is empty).
    public final ArrayList getEntriesAfter(String key) {
        ArrayList results = new ArrayList();
        boolean started = key.isEmpty();
        int remaining = 30;

        for (WordEntry entry : this.entriesByKey.values()) {
            // The anchor entry is not added and counts only if its own spelling is valid; if no
            // anchor is found for a non-empty key, the result is empty.
            if (!started && entry.getNormalizedKey().equals(key) && entry.isValidSpelling()) {
                started = true;
            } else if (started && entry.isValidSpelling()) {
                results.add(entry);
                remaining--;
                if (remaining < 1) {
                    return results;
                }
            }
        }
        return results;
    }

    public final ArrayList getEntriesAfterInRange(int min, int max, String startKey) {
        ArrayList results = new ArrayList();
        boolean started = startKey.isEmpty();
        int remaining = 30;

        for (WordEntry entry : this.entriesByKey.values()) {
            if (!started && entry.getNormalizedKey().equals(startKey) && entry.isValidSpelling()) {
                started = true;
            } else if (started && entry.isValidSpelling() && entry.frequency >= min && entry.frequency <= max) {
                results.add(entry);
                remaining--;
                if (remaining < 1) {
                    return results;
                }
            }
        }
        return results;
    }

    public final ArrayList<WordEntry> getAllEntries() {
        if (this.cachedKeys == null) {
            ProfileManager manager = ProfileManager.getInstance();
            this.cachedKeys = new ArrayList(Arrays.asList(manager.wrongCounts.keySet().toArray(new String[0])));
        }

        ArrayList<WordEntry> results = new ArrayList();
        Iterator iterator = this.cachedKeys.iterator();

        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            // Lookups go through the shared instance's map rather than this one's, and a key with
            // no match adds null to the list.
            results.add(getInstance().findEntry(key));
        }
        return results;
    }

    // Picks a random entry; retries when the picked entry is missing or its spelling matches the excluded characters.
    public final WordEntry pickRandomEntryExcluding(String... exclusions) {
        String excludePattern = exclusions.length > 0 ? exclusions[0] : ConfigStore.getString("bc", "@");
        WordEntry entry = WordEntry.EMPTY;
        int targetIndex = MiscUtils.randomInRange(0, this.entriesByKey.size() - 1);
        int currentIndex = -1;

        if (targetIndex > -1) {
            // currentIndex now starts at 0, so it holds each key's position during the walk.
            ++currentIndex;
            for (String key : this.entriesByKey.keySet()) {
                if (currentIndex == targetIndex) {
                    entry = this.entriesByKey.get(key);
                    // Each character of excludePattern is excluded, so with the default "@" the
                    // spelling "a@b" is rejected.
                    if (entry != null && !entry.spelling.matches(".*[" + excludePattern + "].*")) {
                        break;
                    }
                    // Returns EMPTY only when no entry avoids the pattern at all; otherwise it
                    // recurses with a fresh random index until a draw lands on an acceptable
                    // entry.
                    if (!hasEntryNotMatching(excludePattern)) {
                        return WordEntry.EMPTY;
                    }
                    return pickRandomEntryExcluding(excludePattern);
                }
                ++currentIndex;
            }
            // After a break, currentIndex equals targetIndex, so the stored entry's order field is
            // overwritten with its position in map order.
            entry.order = currentIndex;
        }

        return entry;
    }

    public final WordEntry pickSafeRandomEntry(String... exclusions) {
        String excludePattern = exclusions.length > 0 ? exclusions[0] : ConfigStore.getString("bc", "@");
        WordEntry entry = WordEntry.EMPTY;
        int targetIndex = MiscUtils.randomInRange(0, this.entriesByKey.size() - 1);
        int currentIndex = -1;

        if (targetIndex > -1) {
            ++currentIndex;
            for (String key : this.entriesByKey.keySet()) {
                if (currentIndex == targetIndex) {
                    entry = this.entriesByKey.get(key);
                    // Acceptance is decided by isSafe, which reads config key "bc", rather than by
                    // excludePattern.
                    if (entry != null && isSafe(entry.spelling)) {
                        break;
                    }
                    if (!hasSafeEntry()) {
                        return WordEntry.EMPTY;
                    }
                    return pickSafeRandomEntry(excludePattern);
                }
                ++currentIndex;
            }
            entry.order = currentIndex;
        }

        return entry;
    }

    public final WordEntry pickRandomEntry() {
        // Reads the pattern from config key "bd", while isSafe and the no-argument default of the
        // excluding picker read "bc".
        return pickRandomEntryExcluding(ConfigStore.getString("bd", "@"));
    }

    public final ArrayList<WordEntry> getRandomEntries(int count) {
        ArrayList<WordEntry> results = new ArrayList();
        String[] keys = this.entriesByKey.keySet().toArray(new String[0]);

        // Draws with replacement, so an entry can appear more than once; a count of 0 or less
        // gives an empty list.
        for(int i = 0; i < count; ++i) {
            int index = MiscUtils.randomInRange(0, keys.length - 1);
            results.add(this.entriesByKey.get(keys[index]));
        }

        return results;
    }

    public static boolean isSafe(String spelling) {
        // With the default "@", "a@b" is unsafe and the empty spelling is safe, since ".*[@].*"
        // does not match "".
        return !spelling.matches(".*[" + ConfigStore.getString("bc", "@") + "].*");
    }

    private boolean hasEntryNotMatching(String excludePattern) {
        // Scans every entry to tell whether retrying a random pick can ever succeed; hasSafeEntry
        // below does the same for isSafe.
        for (WordEntry e : this.entriesByKey.values()) {
            if (e != null && !e.spelling.matches(".*[" + excludePattern + "].*")) {
                return true;
            }
        }
        return false;
    }

    private boolean hasSafeEntry() {
        for (WordEntry e : this.entriesByKey.values()) {
            if (e != null && isSafe(e.spelling)) {
                return true;
            }
        }
        return false;
    }

}
