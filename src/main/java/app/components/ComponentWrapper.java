package app.components;

import app.providers.ComponentProvider;

/** A component reached through its provider. */
public final class ComponentWrapper {
    public final ComponentProvider provider;

    public ComponentWrapper(ComponentProvider provider) {
        this.provider = provider;
    }
}
