package auth.error;

import checks.Preconditions;

/**
 * Exception class that has a message, and no other special behaviors.
 */
public final class MessageException extends Exception {

    /**
     * Creates a new MessageException.
     *
     * @param message The exception message.
     */
    public MessageException(String message) {
        // The check can only follow super, because a constructor must call super first, so the
        // message is checked after the exception is built.
        super(message);
        Preconditions.checkNotEmpty("Provided message must not be empty.", message);
    }

    /**
     * Creates a new MessageException.
     *
     * @param message The exception message.
     * @param throwable The Throwable instance that this exception originated from.
     */
    public MessageException(String message, Throwable throwable) {
        super(message, throwable);
        Preconditions.checkNotEmpty("Provided message must not be empty.", message);
    }
}
