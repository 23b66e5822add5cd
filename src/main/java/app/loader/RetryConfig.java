/*
 * Holds mutable retry settings, with defaults of two attempts and a delay of 10.
 */
package app.loader;

public final class RetryConfig {
    public int attempts = 2;

    public int delay = 10;
}
