package datastore;

/**
 * State that holds the throwable from a failed read; the field is never reassigned.
 */
final class ReadErrorState<T> extends State<T>
{
    private final Throwable readException;

    /**
     * Constructor.
     *
     * @param readException
     */
    public ReadErrorState(final Throwable readException)
    {
        super();
        this.readException = readException;
    }

    /**
     * Accessor for readException.
     *
     * @return  Value of readException.
     */
    public final Throwable getReadException()
    {
        return this.readException;
    }
}
