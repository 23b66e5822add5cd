package cache;

import java.io.File;

import keys.CacheKey;
import writers.EntryWriter;

/** A cache of files by key. */
public interface FileCache {
    /** The cached file of key, or null. */
    File getTempFile(CacheKey key);

    /** Stores the entry of key through writer. */
    void onConfigure(CacheKey key, EntryWriter writer);
}
