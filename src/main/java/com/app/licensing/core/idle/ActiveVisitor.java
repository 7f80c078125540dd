package com.app.licensing.core.idle;

import java.util.Date;
import java.util.function.Function;

// TRUE while the deadline of a token has not passed
public final class ActiveVisitor implements Function<Object, Object> {
    @Override
    public Object apply(Object value) {
        Date deadline = Codec.parseDate(Codec.payload(value));
        return deadline != null && new Date().before(deadline);
    }
}
