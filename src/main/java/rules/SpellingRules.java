package rules;

/**
 * Maps a chat message type (1 to 11, see GameStateLabels.stateName) to the action TagClickListener
 * takes for it. A voice answer option (11) is used as the answer, like a suggested answer (10).
 */
public final class SpellingRules {
    public static int ordinal(int type) {
        return type == 11 ? 10 : type;
    }
}
