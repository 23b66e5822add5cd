package account;

import com.facebook.AccessToken;

import java.util.Date;

/** The state of the current login token: present and not expired means logged in. */
public final class LicenseState {
    /** A date after every token's expiry. */
    public static final Date EXPIRATION_DATE = new Date(Long.MAX_VALUE);

    public static final Companion Companion = new Companion();

    public final AccessToken token;
    public final Date expires;

    public LicenseState(AccessToken token, Date expires) {
        this.token = token;
        this.expires = expires;
    }

    public boolean isExpired() {
        return new Date().after(expires);
    }

    public static final class Companion {
        private Companion() {
        }

        /** The current token's state, null when there is no token. */
        public LicenseState getCurrent() {
            AccessToken token = AccessToken.getCurrentAccessToken();
            return token == null ? null : new LicenseState(token, token.getExpires());
        }
    }

    public static final class LicenseChecker {
        private LicenseChecker() {
        }

        /** True while a current token exists that has not expired. */
        public static boolean isActive() {
            LicenseState state = Companion.getCurrent();
            return state != null && !state.isExpired();
        }
    }
}
