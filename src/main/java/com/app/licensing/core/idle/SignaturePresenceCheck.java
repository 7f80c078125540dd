package com.app.licensing.core.idle;

import java.util.function.Function;

// TRUE when a token carries a signature part before its payload
public final class SignaturePresenceCheck implements Function<Object, Object> {
    @Override
    public Object apply(Object value) {
        return String.valueOf(value).lastIndexOf(':') > 0;
    }
}
