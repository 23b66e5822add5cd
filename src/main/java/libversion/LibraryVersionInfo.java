package libversion;

import com.google.auto.value.AutoValue;

import javax.annotation.Nonnull;

/**
 * Implementations compare equal when both library name and version match.
 */
@AutoValue
public abstract class LibraryVersionInfo {

    /** Returns the name of the library. */
    @Nonnull
    public abstract String getLibraryName();

    /** Returns the version of the library. */
    @Nonnull
    public abstract String getVersion();
}
