/*
 * Holds a lazily created, shared set of extra library versions, which UserAgentPublisher appends
 * to its fixed user agent on each request.
 */
package libversion;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class LibraryVersionRegistry {
    public static volatile LibraryVersionRegistry instance;
    public final HashSet<LibraryVersionInfo> components = new HashSet<>();


    public final Set<LibraryVersionInfo> getComponents() {
        synchronized (this.components) {
            // The returned set is a read-only view, not a copy, so later changes to components
            // show through it.
            return Collections.unmodifiableSet(this.components);
        }
    }
}
