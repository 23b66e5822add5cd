/*
 * Represents the fixed version 1.7.20 with one packed code that equality, hashing and ordering all
 * use.
 */
package stdlib;

import ranges.IntRange;

import runtime.Intrinsics;

public final class Version implements Comparable {
    public final int code;
    public static final Version CURRENT = new Version();
    public final int major = 1;
    public final int minor = 7;
    public final int patch = 20;

    public Version() {
        // Each component is checked against 0..255 so it fits its own byte of the packed code.
        if (!(1 <= new IntRange(0, 255).last) || !(7 <= new IntRange(0, 255).last) || !(20 <= new IntRange(0, 255).last)) {
            throw new IllegalArgumentException("Version components are out of range: 1.7.20".toString());
        }
        // Packed as major·65536 + minor·256 + patch: 65536 + 1792 + 20 = 67348.
        this.code = 67348;
    }

    public final boolean equals(Object obj) {
        Version version = obj instanceof Version ? (Version) obj : null;
        return version != null && this.code == version.code;
    }

    public final int hashCode() {
        return this.code;
    }

    public final String toString() {
        return this.major + "." + this.minor + "." + this.patch;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        Version version2 = (Version) obj;
        Intrinsics.checkNotNullParameter(version2, "other");
        // Subtracting codes orders versions by major, then minor, then patch; the cast throws for
        // a non-Version argument.
        return this.code - version2.code;
    }
}
