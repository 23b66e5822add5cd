package app.ads;

import app.codec.ResultHandler;

/** Loads ads; a Callback hands the outcome to its listener. */
public final class AdLoader {
    private AdLoader() {
    }

    public static final class Callback {
        public final ResultHandler listener;

        public Callback(ResultHandler listener) {
            this.listener = listener;
        }
    }
}
