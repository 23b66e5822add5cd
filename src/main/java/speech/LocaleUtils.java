/*
 * Holds the UK and US speech locales and picks the app locale: the AppSettings language code, or
 * the device default when that code is "-".
 */
package speech;

import app.profile2.AppSettings;

import java.util.Locale;

public final class LocaleUtils {

    public static final Locale britishLocale = Locale.UK;

    public static final Locale americanLocale = Locale.US;

    static {
        new Locale("");
    }

    public static Locale getPreferredLocale() {
        final Locale AppLocale = Locale.getDefault();
        String lang = AppSettings.getLanguageCode();
        if (!lang.equals("-")) {
            return new Locale(lang);
        }
        return AppLocale;
    }

}
