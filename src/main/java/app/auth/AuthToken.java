/*
 * Immutable holder for a token string. equals and hashCode both depend only on token, so two
 * instances with the same string match as map keys. toString labels the token through
 * ObjectUtils.ToStringHelper.
 */
package app.auth;

import java.util.Arrays;

import app.util.ObjectUtils;

public final class AuthToken {

    public final String token;

    public AuthToken(String token) {
        this.token = token;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof AuthToken)) {
            return false;
        }
        return ObjectUtils.equal(this.token, ((AuthToken) obj).token);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.token});
    }

    @Override
    public final String toString() {
        ObjectUtils.ToStringHelper toStringHelper = new ObjectUtils.ToStringHelper(this);
        toStringHelper.add(this.token, "token");
        return toStringHelper.toString();
    }
}
