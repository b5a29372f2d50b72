/*
 * Declares a data migration as three continuation-taking steps: check whether migration applies,
 * migrate the current data, and clean up.
 */
package datastore;

import coroutines.Continuation;

import runtime.Unit;

public interface DataMigration<T>
{
    Object migrate(final T currentData, final Continuation<? super T> continuation);

    Object shouldMigrate(final T currentData, final Continuation<? super Boolean> continuation);

    Object cleanUp(final Continuation<? super Unit> continuation);
}
