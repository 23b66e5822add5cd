/*
 * Builds a user-agent string of name/version tokens. Tokens from the set given at construction are
 * joined once and cached, while the shared registry's entries are joined again on each
 * getUserAgent call.
 */
package libversion;

import java.util.Iterator;
import java.util.Set;

public final class UserAgentPublisher implements UserAgentSupplier {
    public final String userAgent;
    public final LibraryVersionRegistry registry;

    public UserAgentPublisher(Set<LibraryVersionInfo> set, LibraryVersionRegistry registry) {
        this.userAgent = joinComponents(set);
        this.registry = registry;
    }

    /**
     * For example, entries (core, 1.0) and (auth, 2.1) give "core/1.0 auth/2.1" in the set's
     * iteration order, and an empty set gives an empty string.
     */
    public static String joinComponents(Set<LibraryVersionInfo> set){
        StringBuilder sb = new StringBuilder();
        Iterator it = set.iterator();

        while (it.hasNext()) {
            LibraryVersionInfo libraryVersionInfo = (LibraryVersionInfo) it.next();
            sb.append(libraryVersionInfo.getLibraryName());
            sb.append('/');
            sb.append(libraryVersionInfo.getVersion());
            // The space goes only between entries, so the result has no trailing separator.
            if (it.hasNext()) {
                sb.append(' ');
            }
        }

        return sb.toString();
    }

    @Override
    public final String getUserAgent() {
        // With "core/1.0" cached and an entry (x, 3) in the registry, the result is "core/1.0
        // x/3"; with an empty registry, the cached string is returned as is.
        if (this.registry.getComponents().isEmpty()) {
            return this.userAgent;
        } else {
            return this.userAgent + ' ' + joinComponents(this.registry.getComponents());
        }
    }
}
