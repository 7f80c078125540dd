package com.c.z.X.idle;

// What a login step ended with: a value (and the token to go on with), an error, or a cancellation.
// A partial outcome reports progress of a step that is not finished yet.
public final class Outcome<T> {
    private final T value;
    private final String token;
    private final boolean partial;
    private final Throwable error;
    private final boolean cancelled;

    private Outcome(T value, String token, boolean partial, Throwable error, boolean cancelled) {
        this.value = value;
        this.token = token;
        this.partial = partial;
        this.error = error;
        this.cancelled = cancelled;
    }

    public static <T> Outcome<T> of(T value, String token) {
        return new Outcome<>(value, token, false, null, false);
    }

    public static <T> Outcome<T> partial(T value, String token) {
        return new Outcome<>(value, token, true, null, false);
    }

    public static <T> Outcome<T> fromError(Throwable error) {
        return new Outcome<>(null, null, false, error, false);
    }

    public static <T> Outcome<T> cancelled() {
        return new Outcome<>(null, null, false, null, true);
    }

    public T getValue() {
        return value;
    }

    public String getToken() {
        return token;
    }

    public Throwable getError() {
        return error;
    }

    public boolean isPartial() {
        return partial;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isSuccess() {
        return error == null && !cancelled;
    }
}
