package app.lookup;

import app.loader.RetryConfig;

/**
 * Holds the one RetryConfig that the server config fills (record limit and rows per page).
 */
public final class ViewFinder {
    private static RetryConfig retryConfig;

    public static RetryConfig getRetryConfig() {
        if (retryConfig == null) {
            retryConfig = new RetryConfig();
        }
        return retryConfig;
    }
}
