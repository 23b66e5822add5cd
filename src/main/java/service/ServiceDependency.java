package service;

/** What DefaultService depends on. */
public interface ServiceDependency {
}
