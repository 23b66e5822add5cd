package enums;

/**
 * Game modes are numbered from 1 (GAME, FIX_WRONG, FLAGGED, EVENT, TOPIC); their branches are
 * numbered from 0.
 */
public final class IntMath {

    /** GAME (1) gives 0, EVENT (4) gives 3, TOPIC (5) gives 4. */
    public static int toIndex(int mode) {
        return mode - 1;
    }
}
