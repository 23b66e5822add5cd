/*
 * Creates a LibraryVersion on demand by asking its provider for the version string with the
 * container's Context.
 */
package libversion;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class LibraryVersionFactory implements ComponentFactory {
    public final String libraryName;
    public final LibraryVersionComponents.VersionProvider versionProvider;

    public LibraryVersionFactory(String name, LibraryVersionComponents.VersionProvider version) {
        this.libraryName = name;
        this.versionProvider = version;
    }

    @Override
    public final Object create(ComponentContainer container) {
        // Relies on the Context dependency that contextualVersionComponent declares.
        Context context = (Context) container.get(Context.class);

        // A null version from the provider makes the LibraryVersion constructor throw
        // NullPointerException.
        String version = this.versionProvider.resolveVersion(context);
        return new LibraryVersion(this.libraryName, version);
    }
}
