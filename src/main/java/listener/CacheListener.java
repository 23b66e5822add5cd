package listener;

/** Marks the owner of a download that is written to the cache folder. */
public interface CacheListener {
}
