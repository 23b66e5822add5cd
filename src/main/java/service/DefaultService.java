package service;

/** The service built by the component factory from its dependency and its settings. */
public final class DefaultService {
    public final ServiceDependency dependency;
    public final ServiceConfig config;

    public DefaultService(ServiceDependency dependency, ServiceConfig config) {
        this.dependency = dependency;
        this.config = config;
    }
}
