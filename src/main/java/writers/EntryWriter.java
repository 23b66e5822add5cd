package writers;

/** Writes the data of one cache entry. */
public interface EntryWriter {
}
