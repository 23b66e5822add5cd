/*
 * Builds Firebase components that each add one LibraryVersionInfo to the container's set of them.
 * The entry is either a fixed name and version, or a name whose version is read from the Context
 * when the container creates the component.
 */
package libversion;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public final class LibraryVersionComponents {
    public interface VersionProvider<T> {
        String resolveVersion(Context cx);
    }

    public static Component<?> libraryVersionComponent(String libraryName, String version) {
        // Built eagerly, so a null argument throws here rather than at component creation.
        LibraryVersion libraryInfo = new LibraryVersion(libraryName, version);
        // registered as a member of the LibraryVersionInfo set
        Component.Builder builder = Component.intoSetBuilder(LibraryVersionInfo.class);
        // The factory ignores the container and returns this same instance on every call.
        builder.factory(container -> libraryInfo);
        return builder.build();
    }

    public static Component<?> contextualVersionComponent(String libraryName, VersionProvider<Context> provider) {
        // registered as a member of the LibraryVersionInfo set
        Component.Builder builder = Component.intoSetBuilder(LibraryVersionInfo.class);
        // Declared so the container can hand a Context to LibraryVersionFactory.create.
        builder.add(Dependency.required(Context.class));
        builder.factory(new LibraryVersionFactory(libraryName, provider));
        return builder.build();
    }
}
