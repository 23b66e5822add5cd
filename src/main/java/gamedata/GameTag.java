package gamedata;

/**
 * Tag of a row in the games list: the game kind, the topic handed to the game and the screen that
 * runs it (read by the list's click handler).
 */
public final class GameTag {
    public final String kind;
    public final String topic;
    public final Class<?> eventName;

    public GameTag(String kind, String topic, Class<?> eventName) {
        this.kind = kind;
        this.topic = topic;
        this.eventName = eventName;
    }
}
