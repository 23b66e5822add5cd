/*
 * Lists six flush triggers; their ordinals follow declaration order.
 */
package app.tracking;

public enum FlushTrigger {
    EXPLICIT,
    TIMER,
    SESSION_CHANGE,
    PERSISTED_EVENTS,
    EVENT_THRESHOLD,
    EAGER_FLUSHING_EVENT
}
