package com.app.licensing.core.idle;

import java.util.Date;
import java.util.function.Function;

// looks for a breach of a licence's terms: TRUE when the token does not name the product
// or, with checkDates, when now lies outside issued..expires
public final class ValidityCheck implements Function<Object, Object> {
    private final String product;
    private final Date expires;
    private final Date issued;
    private final boolean checkDates;

    public ValidityCheck(String product, Date expires, Date issued, boolean checkDates) {
        this.product = product;
        this.expires = expires;
        this.issued = issued;
        this.checkDates = checkDates;
    }

    @Override
    public Object apply(Object value) {
        if (!Codec.hasProduct(Codec.decode(Codec.payload(value)), product)) {
            return true;
        }
        Date now = new Date();
        return checkDates && (now.after(expires) || issued != null && now.before(issued));
    }
}
