package datastore;

import java.io.IOException;

/**
 * Extends IOException, so any caller that catches IOException also catches corrupted-data
 * failures.
 */
public final class CorruptedDataException extends IOException
{
    /**
     * Constructor.
     *
     * @param message   Message for the exception.
     * @param cause     An optional cause for this exception.
     */
    public CorruptedDataException(final String message, final Throwable cause)
    {
        super(message, cause);
    }

    /**
     * Constructor.
     *
     * @param message   Message for the exception.
     */
    public CorruptedDataException(final String message)
    {
        // Delegates with a null cause, so getCause() returns null for exceptions built this way.
        this(message, null);
    }
}
