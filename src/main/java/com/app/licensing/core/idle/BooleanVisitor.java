package com.app.licensing.core.idle;

import java.util.function.Function;

// a Boolean as it is; a token is TRUE when it has a signature part and a payload that decodes
public final class BooleanVisitor implements Function<Object, Object> {
    @Override
    public Object apply(Object value) {
        if (value instanceof Boolean) {
            return value;
        }
        return value instanceof String && ((String) value).indexOf(':') > 0
                && Codec.decode(Codec.payload(value)).length > 0;
    }
}
