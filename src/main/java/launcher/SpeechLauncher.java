package launcher;

import android.os.Bundle;

import com.galvator.galdalia.ui.main.games.dorvitro.DorviTro;
import com.galvator.galdalia.ui.main.games.matching.GameMatching;
import com.galvator.galdalia.ui.main.games.sayit.SayIt;
import com.galvator.galdalia.ui.speak2me.Speak2MeActivity;
import com.galvator.libs.FrameworkApplication;

import java.util.ArrayList;

import app.words.WordEntry;
import app.words.WordStore;

/**
 * Opens a game on a given list of words. source is the game: 1 matching, 2 Say it, 3 DorviTro,
 * 4 Speak2Me (the common-words games panel sends 1-4, events and lessons 4). The games play the
 * list as their FLAGGED list (GameType 3, WordStore.flagged); options (e.g. justRecord,
 * continuous) travel in the intent.
 */
public final class SpeechLauncher {
    /** The words the last start() handed to a game. */
    public static ArrayList<WordEntry> words;

    public static final Class<?>[] GAMES = {GameMatching.class, SayIt.class, DorviTro.class, Speak2MeActivity.class};

    private SpeechLauncher() {
    }

    public static void start(int source, ArrayList<WordEntry> entries, Bundle... options) {
        words = new ArrayList<>(entries);
        WordStore.getInstance().flagged.clear();
        WordStore.getInstance().flagged.addAll(entries);
        Bundle bundle = options.length > 0 ? options[0] : new Bundle();
        bundle.putInt("source", source);
        bundle.putString("type", "FLAGGED");
        FrameworkApplication.startActivityWithBundle(bundle, GAMES[source - 1]);
    }
}
