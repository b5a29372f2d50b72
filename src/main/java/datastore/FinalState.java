package datastore;

/**
 * State that holds the throwable recorded when the store reached its final state.
 */
final class FinalState<T> extends State<T>
{
    private final Throwable finalException;

    /**
     * Constructor.
     *
     * @param finalException
     */
    public FinalState(final Throwable finalException)
    {
        super();
        this.finalException = finalException;
    }

    /**
     * Accessor for finalException.
     *
     * @return  Value of finalException.
     */
    public final Throwable getFinalException()
    {
        return this.finalException;
    }
}
