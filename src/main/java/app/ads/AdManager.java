package app.ads;

/** The app's ad manager, made on first use. */
public final class AdManager {
    public static AdManager instance;
}
