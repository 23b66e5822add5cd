package app.utils;

/** The app-wide instance, made on first use. */
public final class AppSingleton {
    public static AppSingleton instance;
}
