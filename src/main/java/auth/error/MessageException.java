package auth.error;

import com.google.android.gms.common.internal.Preconditions;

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
        Preconditions.checkNotEmpty(message, "Provided message must not be empty.");
    }

    /**
     * Creates a new MessageException.
     *
     * @param message The exception message.
     * @param throwable The Throwable instance that this exception originated from.
     */
    public MessageException(String message, Throwable throwable) {
        super(message, throwable);
        Preconditions.checkNotEmpty(message, "Provided message must not be empty.");
    }
}
