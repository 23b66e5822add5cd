/*
 * Serves as the concrete LibraryVersionInfo value: an immutable name and version pair. The
 * constructor rejects null for either field, and equals and hashCode compare both strings, so
 * equal pairs collapse into one set entry.
 */
package libversion;

import javax.annotation.Nonnull;

import util.StringUtils;

public final class LibraryVersion extends LibraryVersionInfo {
    public final String libraryName;
    public final String version;

    @Override
    public final String toString() {
        // The builder already holds the text up to ", version="; StringUtils.appendAndBuild
        // receives the version and the closing brace.
        return StringUtils.appendAndBuild(
                new StringBuilder("LibraryVersion{libraryName=").append(libraryName).append(", version="), version,
                "}");
    }

    public LibraryVersion(String libraryName, String version) {
        // Both checks run before assignment, so no LibraryVersion holds null, as the @Nonnull
        // getters state.
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        }
        this.libraryName = libraryName;
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Override
    @Nonnull
    public final String getLibraryName() {
        return libraryName;
    }

    @Override
    @Nonnull
    public final String getVersion() {
        return version;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any LibraryVersionInfo, not only this class, and matches on name and version.
        if (o instanceof LibraryVersionInfo) {
            LibraryVersionInfo other = (LibraryVersionInfo) o;
            return libraryName.equals(other.getLibraryName()) && version.equals(other.getVersion());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // With name hash h and version hash v, the result is ((h ^ 1000003) * 1000003) ^ v in int
        // arithmetic, where overflow wraps; equal pairs always give equal hashes.
        return (libraryName.hashCode() ^ 1000003) * 1000003 ^ version.hashCode();
    }
}
