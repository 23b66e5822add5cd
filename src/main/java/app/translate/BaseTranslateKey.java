/*
 * Cache key for one translation string: the key is exposed through TextEncoder, either alone or
 * behind a fixed namespace prefix, and equality and hashing combine the parent CacheKey's own
 * check with the key string.
 */
package app.translate;

import model.CacheKey;
import encoding.TextEncoder;

public final class BaseTranslateKey extends CacheKey {
    public static final int EMPTY_HASH = 0;
    public final String key;
    @Override
    public final String getEncodedKey() {
        return TextEncoder.encode(this.key);
    }
    @Override
    public final String getPrefixedKey() {
        return "COM.GOOGLE.BASE_TRANSLATE:" + TextEncoder.encode(this.key);
    }
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BaseTranslateKey)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        String str = this.key;
        BaseTranslateKey baseTranslateKey = (BaseTranslateKey) obj;
        String str2 = baseTranslateKey.key;
        return java.util.Objects.equals(str, str2);
    }
    public final int hashCode() {
        // Mixes the parent hash with the key's hash using the usual 31 multiplier, so keys that
        // are equal under equals also hash alike.
        int hashCode = 31 * super.hashCode();
        String str = this.key;
        return hashCode + str.hashCode();

    }
    public BaseTranslateKey(String key) {
        this.key = key;
    }
}
