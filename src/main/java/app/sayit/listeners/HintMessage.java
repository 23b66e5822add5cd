/*
 * A chat message for the SayIt screen: text is the shown line, and type is mapped by
 * TagClickListener to a tap action and by GameStateLabels.stateName to a label. toString appends
 * the current time in milliseconds, so its output, and therefore equals, depends on when it is
 * called.
 */
package app.sayit.listeners;

public final class HintMessage {
    public String text;
    public int type;

    public HintMessage() {
        text = "";
        type = 2;
        System.currentTimeMillis();
    }

    public HintMessage(String text, int type) {
        this.type = 2;
        this.text = text;
        this.type = type;
        System.currentTimeMillis();
    }

    // Two messages are equal when their string forms match
    @Override
    public final boolean equals(Object other) {
        if (other == null) return false;

        return toString().equals(other.toString());
    }

    // Return string represent the event
    @Override
    public final String toString() {
        return text + "-" + GameStateLabels.stateName(type) + "-" + System.currentTimeMillis();
    }

}
