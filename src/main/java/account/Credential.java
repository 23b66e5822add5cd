package account;

/** A sign-in credential. */
public final class Credential {
}
