package com.jetbrains.entity;

import java.security.cert.X509Certificate;

// the outcome of a successful certificate verification: the verified certificate
public class VerifyResult {
    private final X509Certificate certificate;

    private VerifyResult(X509Certificate certificate) {
        this.certificate = certificate;
    }

    public static VerifyResult fromCertificate(X509Certificate certificate) {
        return new VerifyResult(certificate);
    }
}
