package datastore;

import async.CoroutineScope;

import collections.CollectionUtils;

import functions.Function0;

import handlers.CorruptionHandler;
import handlers.DefaultCorruptionHandler;

import java.io.File;
import java.util.List;

public final class DataStoreFactory
{
    /**
     * Single shared instance; the private constructor stops other code from creating more.
     */
    public static final DataStoreFactory INSTANCE;

    static
    {
        INSTANCE = new DataStoreFactory();
    }

    private DataStoreFactory()
    {
        super();
    }

    /**
     * Creates a data store.
     *
     * @param serializer    Serializer to use for reading from and writing to the data file.
     * @param corruptionHandler     Not used; a default handler is always applied.
     * @param migrations    Migrations to use.
     * @param scope     CoroutineScope to use.
     * @param produceFile   Function to invoke for creating a File object.
     * @return  A DataStore instance.
     */
    public final <T> DataStore<T> create(final Serializer<T> serializer,
                                         final CorruptionHandler<T> corruptionHandler, final List<? extends DataMigration<T>> migrations,
                                         final CoroutineScope scope, final Function0<? extends File> produceFile)
    {
        DefaultCorruptionHandler<T> handler = new DefaultCorruptionHandler<>();

        // All migrations are folded into one initializer, so the store always receives a
        // one-element list.
        var list = CollectionUtils.listOf(MigrationInitializer.INSTANCE.getInitializer(migrations));
        // The handler built above is passed here, whatever handler the caller supplied.
        return new SingleProcessDataStore<>(produceFile, serializer, list, handler, scope);
    }
}
