package com.app.licensing.core.idle;

import java.util.function.Function;

// the signed value of a token: the token text itself
public final class LicenseVisitor implements Function<Object, Object> {
    @Override
    public Object apply(Object value) {
        return String.valueOf(value);
    }
}
