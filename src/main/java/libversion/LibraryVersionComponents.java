package libversion;

import android.content.Context;

import components.Component;
import components.Dependency;
import components.InstanceFactory;

public final class LibraryVersionComponents {
    public interface VersionProvider<T> {
        String resolveVersion(Context cx);
    }

    /**
     * The version is known up front, so the component wraps one fixed, prebuilt instance.
     */
    public static Component<?> libraryVersionComponent(String libraryName, String version) {
        LibraryVersion libraryInfo = new LibraryVersion(libraryName, version);
        Component.Builder builder = Component.builder(LibraryVersionInfo.class);
        // registered as a member of the LibraryVersionInfo set
        builder.type = 1;
        builder.factory = new InstanceFactory(libraryInfo);
        return builder.build();
    }

    /**
     * The version is resolved only when the component is created. The factory fetches Context from
     * the container, so Context is declared as a dependency here.
     */
    public static Component<?> contextualVersionComponent(String libraryName, VersionProvider<Context> provider) {
        Component.Builder builder = Component.builder(LibraryVersionInfo.class);
        // registered as a member of the LibraryVersionInfo set
        builder.type = 1;
        builder.add(new Dependency(1, 0, Context.class));
        builder.factory = new LibraryVersionFactory(libraryName, provider);
        return builder.build();
    }
}
