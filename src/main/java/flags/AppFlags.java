package flags;

/**
 * Process-wide switches read by the screens.
 */
public final class AppFlags {

    /** This build carries ads at all (AdsManager's switch); whether they show is adsEnabled. */
    public static final boolean ADS_ENABLED = true;

    /** Ads are shown; set at start-up from the purchase state (off while a subscription is active). */
    public static boolean adsEnabled;

    /** The free-play limit of the games applies. */
    public static boolean limitEnabled;

    /** A wrong pick also reveals the right answer, and streaks follow the mistake limit. */
    public static boolean ADAPTIVE_MODE;

    /** An interstitial follows a number of speech-popup dismissals. */
    public static boolean interstitialEnabled;

    /** Dismissals left before the interstitial shows (loaded at 1, shown at 0). */
    public static int interstitialCountdown;

    /** Vibrate on a skipped word. */
    public static boolean hapticsEnabled;

    private AppFlags() {
    }
}
