package com.c.z.X.idle;

import com.vendor.license.model.CacheValue;

import java.util.Date;

// A licence backed by a certificate; its report lines come from the certificate checker.
public class ExtendedLicense extends CacheValue {

    private final CertificateChecker checker;
    private final String checkKey;

    public ExtendedLicense(Date date, String contact, boolean disabled, CertificateChecker checker, String checkKey) {
        super(date, contact, disabled);
        this.checker = checker;
        this.checkKey = checkKey;
    }

    public CertificateChecker getChecker() {
        return checker;
    }

    public String getCheckKey() {
        return checkKey;
    }
}
