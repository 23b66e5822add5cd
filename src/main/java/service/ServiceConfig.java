package service;

/** Settings of DefaultService. */
public interface ServiceConfig {
}
