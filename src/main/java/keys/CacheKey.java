package keys;

/** Key of an entry in a FileCache. */
public interface CacheKey {
}
