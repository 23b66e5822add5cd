package login;

/** Activity results of the login screens. */
public final class ActivityCallbacks {
    private ActivityCallbacks() {
    }

    /** One activity result. */
    public static final class ResultParameters {
    }
}
