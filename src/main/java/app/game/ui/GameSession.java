/*
 * Holds one play session as a process-wide singleton. start() resets it with a new random ID, a
 * play date in epoch seconds and a timer. addWord() and recordWord() fill an insertion-ordered map
 * of word entries, and recount() derives score, wrong count and total time from those entries.
 * Entries travel as word|flags|time strings, both in toString() output and through Externalizable,
 * where read and write must keep the same field order.
 */
package app.game.ui;

import util.StringUtils;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public final class GameSession implements Externalizable {

    /**
     * Shared session returned by getInstance(), created on first use.
     */
    public static GameSession instance;

    /**
     * One word of the session: flags holds comma-separated marks, and time is the current
     * millisecond clock minus the start value passed to recordWord().
     */
    public static final class WordEntry {
        public String word;
        public String flags;
        public long time;
        public WordEntry(String word) {
            this.word = word;
            this.flags = "";
            this.time = 0;
        }
        public WordEntry(long time, String word, String flags) {
            this.word = word;
            this.flags = flags;
            this.time = time;
        }
        @Override
        public String toString() {
            return String.format("%s|%s|%d", this.word, flags, time);
        }
    }

    public String sessionId = null;
    /**
     * Seconds since the epoch, set by start() from the millisecond clock divided by 1000.
     */
    public long playDate = 0;
    public int score = 0;
    public int wrongCount = 0;
    public int timePlayed = 0;
    public String gameName = "wmi";
    public GameTimer timer;
    public final LinkedHashMap<String, WordEntry> wordEntries = new LinkedHashMap<>();

    @Override
    public String toString() {
        // Splits timePlayed into hours, minutes, seconds and milliseconds, e.g. 3723456 becomes
        // 01:02:03.456.
        long timerElapsed = timePlayed;
        long hours = timerElapsed / 3600000;
        timerElapsed = timerElapsed - 3600000 * hours;
        long minutes = timerElapsed / 60000;
        timerElapsed = timerElapsed - 60000 * minutes;
        long seconds = timerElapsed / 1000;
        timerElapsed = timerElapsed - 1000 * seconds;
        String hms = String.format("%02d:%02d:%02d.%03d", hours, minutes, seconds, timerElapsed); return "GameSession{" +
                "mSessionId='" + sessionId + '\'' +
                ", mPlayDate=[" + playDate + "]=" + formatPlayDate() +
                ", score=" + score +
                ", wrong=" + wrongCount +
                ", timeplayed=[" + timePlayed + "]=" + hms +
                ", mGameName='" + gameName + '\'' +
                ", WordListTrackingResult=" + formatWords() +
                '}';
    }

    public static GameSession getInstance() {
        if (null == instance) {
            instance = new GameSession();
        }
        return instance;
    }

    /**
     * Zero-padded to at least two digits, e.g. 7 becomes 07.
     */
    public String formatScore() {
        return String.format("%02d", score);
    }

    public String formatPlayDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        // playDate is in seconds, so it is multiplied by 1000 for Date; the text is in UTC
        // whatever the device zone.
        return sdf.format(new Date(playDate * 1000));
    }

    /**
     * Recomputes the totals with the same wrong-word rule the result dialog uses; a null entry
     * counts toward score.
     */
    public void recount() {
        score = 0;
        wrongCount = 0;
        timePlayed = 0;
        for (String word : wordEntries.keySet()) {
            GameSession.WordEntry w = wordEntries.get(word);
            // a word with recorded flags, none of them "!!!", counts as wrong
            if (w != null && !w.flags.isEmpty() && !w.flags.contains("!!!")) {
                wrongCount++;
            } else {
                score++;
            }
            if(w != null){
                timePlayed += w.time;
            }
        }
    }

    /**
     * Clears ID, date, name and entries, but leaves score, wrong count, time played and timer as
     * they were.
     */
    public void reset() {
        sessionId = null;
        playDate = 0;
        gameName = null;
        if (null != wordEntries) {
            wordEntries.clear();
        }
    }

    public void start(String gameName, GameTimer gameTimer) {
        this.gameName = gameName;
        sessionId = UUID.randomUUID().toString();
        playDate = System.currentTimeMillis() / 1000;
        timer = gameTimer;
        if (null != wordEntries) {
            wordEntries.clear();
        }
    }

    /**
     * Adds a word with no flags and zero time; an existing entry for the same word is replaced,
     * which resets its flags.
     */
    public void addWord(String word) {
        WordEntry wordEntry = new WordEntry(word);
        wordEntries.put(word, wordEntry);
    }

    /**
     * Appends flag to the word's comma-separated flags, creating the entry if absent; e.g. flags
     * x, then !!!, give x,!!!, which no longer counts as wrong. When a start value is passed, time
     * becomes now minus timer[0], replacing any earlier time; extra values are ignored.
     */
    public void recordWord(String word, String flag, long... timer) {
        WordEntry wordEntry = wordEntries.get(word);
        if (null == wordEntry) {
            wordEntry = new WordEntry(word);
        }
        if (wordEntry.flags.trim().length() > 0) {
            wordEntry.flags = StringUtils.concat(new StringBuilder(), wordEntry.flags, ",");
        }
        wordEntry.flags = StringUtils.concat(new StringBuilder(), wordEntry.flags, flag);
        if (timer.length > 0) {
            wordEntry.time = System.currentTimeMillis() - timer[0];
        }
        // Re-putting an existing key keeps its place in the LinkedHashMap; a new word goes to the
        // end.
        wordEntries.put(word, wordEntry);  // override the existing entry
    }

    /**
     * Produces a bracketed, comma-separated list of quoted entry strings, e.g.
     * ["cat||0","dog|x|1200"].
     */
    public String formatWords() {
        StringBuilder sb;
        int n;
        int i;
        sb = new StringBuilder("[");
        n = wordEntries.size();
        i = 0;
        for (WordEntry word : wordEntries.values()) {
            sb.append("\"");
            sb.append(word.toString());
            sb.append("\"");
            if (++i < n) {
                sb.append(",");
            }
        }
        return sb.append("]").toString();
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // Writes the ID, name, play date and entry count, then one word|flags|time string per
        // entry; score, wrong count, time played and timer are not written.
        out.writeUTF(sessionId);
        out.writeUTF(gameName);
        out.writeLong(playDate);

        out.writeInt(wordEntries.size());
        for (WordEntry word : wordEntries.values()) {
            out.writeUTF(word.toString());
        }
    }

    @Override
    public void readExternal(ObjectInput objectInput) throws IOException {
        sessionId = objectInput.readUTF();
        gameName = objectInput.readUTF();
        playDate = objectInput.readLong();
        // Entries are read back in written order and added to the current map without clearing it;
        // each string must split on the pipe into exactly three parts, with a numeric time.
        int n = objectInput.readInt();
        for (int i = 0; i < n; ++i) {
            WordEntry wordEntry = null;
            String[] values = objectInput.readUTF().split("\\|");
            if (values.length == 3) {
                String word = values[0];
                String flags = values[1];
                long timer = Long.parseLong(values[2]);
                wordEntry = new WordEntry(timer, word, flags);
            }
            wordEntry.toString();
            wordEntries.put(wordEntry.word, wordEntry);
        }
    }
}
