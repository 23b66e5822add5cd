package components;

/** Builds a service from the dependencies in the container. */
public interface ServiceFactory {
    Object createServiceInstance(DependencyContainer container);
}
