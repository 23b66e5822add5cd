package libversion;

/** Supplies the user-agent string naming the libraries in use. */
public interface UserAgentSupplier {
    String getUserAgent();
}
