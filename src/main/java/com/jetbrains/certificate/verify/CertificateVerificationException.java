package com.jetbrains.certificate.verify;

// a certificate did not verify against the trusted root
public class CertificateVerificationException extends Exception {
    public CertificateVerificationException(CertificateVerifier verifier, String message) {
        super(message);
    }
}
