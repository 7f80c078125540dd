package com.app.licensing.core.idle;

import java.util.function.Function;

// the payload of a token
public final class ExpressionAction implements Function<Object, Object> {
    @Override
    public Object apply(Object value) {
        return Codec.payload(value);
    }
}
