package com.app.licensing.core.idle;

import java.util.Date;
import java.util.function.Function;

// the start date of a token for a product it names, else null
public final class StartDateQuery implements Function<Object, Object> {
    private final String product;

    public StartDateQuery(String product) {
        this.product = product;
    }

    @Override
    public Object apply(Object value) {
        String[] fields = Codec.decode(Codec.payload(value));
        return Codec.hasProduct(fields, product) ? Codec.date(fields, 2) : null;
    }
}
