package account;

import com.facebook.AccessToken;
import com.facebook.Profile;

/** The signed-in Facebook user (id, name) and the login's account (user id, token). */
public final class AccountHolder {
    public final String id;
    public final String name;

    public AccountHolder(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /** The current profile, null when nobody is signed in. */
    public static AccountHolder getCurrent() {
        Profile profile = Profile.getCurrentProfile();
        return profile == null ? null : new AccountHolder(profile.getId(), profile.getName());
    }

    /** The current login, null when nobody is signed in. */
    public static Account getAccount() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        return token == null ? null : new Account(token.getUserId(), token.getToken());
    }

    public static final class Account {
        public final String userId;
        public final String token;

        public Account(String userId, String token) {
            this.userId = userId;
            this.token = token;
        }
    }
}
