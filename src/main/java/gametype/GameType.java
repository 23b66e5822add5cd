package gametype;

/**
 * Game modes by name, numbered from 1: GAME (the default list), FIX_WRONG (the player's wrong
 * words), FLAGGED (flagged words), EVENT (a holiday's words), TOPIC (a lesson's words).
 */
public final class GameType {
    public static final String[] NAMES = {"GAME", "FIX_WRONG", "FLAGGED", "EVENT", "TOPIC"};

    /** An unknown name throws IllegalArgumentException, as enum valueOf does. */
    public static int fromName(String name) {
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(name)) {
                return i + 1;
            }
        }
        throw new IllegalArgumentException("No game type " + name);
    }

    /** The name of a mode numbered from 1, as enum name() gives it: 1 is "GAME". */
    public static String nameOf(int type) {
        return NAMES[type - 1];
    }
}
