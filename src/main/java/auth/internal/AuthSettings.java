package auth.internal;

/** Settings shared by the sign-in code; one instance, made on first use. */
public final class AuthSettings {
    public static AuthSettings instance;
}
