package datastore;

/**
 * Base for store states; the package-private constructor keeps subclasses inside this package.
 */
abstract class State<T>
{
    /**
     * Constructor, for the subclasses in this package only.
     */
    State()
    {
        super();
    }
}
