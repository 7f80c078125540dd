package com.c.z.X.idle;

// Asks a CertificateChecker for the date a product's certificate expires.
public class DateRequest {

    public final String productId;

    public DateRequest(String productId) {
        this.productId = productId;
    }
}
