/*
 * Declares a converter between values and byte streams, with a default value and
 * continuation-taking read and write steps.
 */
package datastore;

import coroutines.Continuation;

import runtime.Unit;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface Serializer<T>
{
    T getDefaultValue();

    /**
     * Reading may throw CorruptedDataException, while writing may throw any IOException.
     */
    Object readFrom(final InputStream inputStream, final Continuation<? super T> continuation)
        throws CorruptedDataException;

    Object writeTo(final T data, final OutputStream outputStream, final Continuation<? super Unit> continuation)
        throws IOException;
}
