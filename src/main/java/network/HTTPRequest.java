package network;

import okhttp3.OkHttpClient;

/**
 * Holds the shared HTTP client that FrameworkApplication builds.
 */
public class HTTPRequest {

    public static OkHttpClient client;
}
