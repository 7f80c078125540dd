/*
 * Wraps a CompletableFuture so callers can block for its value, either without limit or for a set
 * time.
 */
package com.c.z.X.idle;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

// A result that arrives later; get() waits for it.
public final class AsyncResult<T> {
    private final CompletableFuture<T> future;

    public AsyncResult(CompletableFuture<T> future) {
        this.future = future;
    }

    public T get() {
        return future.join();
    }

    /**
     * An interrupt, a failed future or an elapsed timeout all come out as IllegalStateException
     * carrying the original exception.
     */
    public T get(long timeout, TimeUnit unit) {
        try {
            return future.get(timeout, unit);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            throw new IllegalStateException(e);
        }
    }
}
