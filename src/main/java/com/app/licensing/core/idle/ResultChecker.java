package com.app.licensing.core.idle;

import java.util.function.Function;

// holds a licence token (or a check's result) and lets visitors read it
public final class ResultChecker {
    private final Object value;

    public ResultChecker(Object value) {
        this.value = value;
    }

    public Object evaluate(Function<Object, Object> visitor) {
        return visitor.apply(value);
    }
}
