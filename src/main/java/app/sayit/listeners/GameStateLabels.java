/*
 * Supplies the int-to-label helpers used for hint messages, plus a queue event. The event's
 * constructor ignores both arguments, and onResult casts its argument to TrackingListener and
 * calls reset before release. stateName names codes 1 to 11 and curveName codes 1 and 2;
 * HintMessage.toString uses stateName for its type.
 */
package app.sayit.listeners;

import events.EventQueue;
import payload.EventData;
import tracking.TrackingListener;

public final class GameStateLabels implements EventQueue.Event {
    public GameStateLabels(TrackingListener.EventInfo info, EventData data) {
    }

    @Override
    public void onResult(Object listener) {
        TrackingListener object = (TrackingListener) listener;
        object.reset();
        object.release();
    }

    /**
     * Multiplies before dividing in int arithmetic, so the fraction is truncated: scaleValue(7, 3,
     * 2, 1) is 21 / 2 = 10, plus 1, giving 11.
     */
    public static int scaleValue(int val, int factor, int divisionFactor, int offset) {
        return (val * factor / divisionFactor) + offset;
    }

    public static String stateName(int state) {
        if (state == 1) {
            return "INITIAL";
        }
        if (state == 2) {
            return "NORMAL";
        }
        if (state == 3) {
            return "HINT_LETTER";
        }
        if (state == 4) {
            return "HINT_PRONUNCIATION";
        }
        if (state == 5) {
            return "SOLUTION";
        }
        if (state == 6) {
            return "SPEAKER";
        }
        if (state == 7) {
            return "GIVEUP_CONFIRMATION";
        }
        if (state == 8) {
            return "GIVEUP_CONFIRMATION_YES";
        }
        if (state == 9) {
            return "GIVEUP_CONFIRMATION_NO";
        }
        if (state == 10) {
            return "SUGGEST_ANSWER";
        }
        if (state == 11) {
            return "VOICE_ANSWER_OPTION";
        }
        // Unknown codes yield the text "null", not a null reference.
        return "null";
    }

    public static String curveName(int curve) {
        if (curve == 1) {
            return "EXPONENTIAL";
        }
        if (curve == 2) {
            return "LINEAR";
        }
        return "null";
    }
}
