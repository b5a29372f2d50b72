/*
 * Declares a store whose data is read as a Flow and changed through an asynchronous transform
 * function.
 */
package datastore;

import coroutines.Continuation;

import functions.Function2;

import kotlinx.coroutines.flow.Flow;

public interface DataStore<T>
{
    Object updateData(final Function2<? super T, ? super Continuation<? super T>, ?> transform, final Continuation<? super T> continuation);

    Flow<T> getData();
}
