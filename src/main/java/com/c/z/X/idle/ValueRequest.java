package com.c.z.X.idle;

// Asks a CertificateChecker whether the flag named by key is set for a product.
public class ValueRequest {

    public final String productId;
    public final String key;

    public ValueRequest(String productId, String key) {
        this.productId = productId;
        this.key = key;
    }
}
