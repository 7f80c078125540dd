package com.app.common.model;

import java.util.Date;

// common base of the licence models
public abstract class LicenseBase {
    public abstract String getProduct();

    public abstract Date getExpiry();

    protected String buildSummary() {
        return getProduct() + " " + getExpiry();
    }
}
