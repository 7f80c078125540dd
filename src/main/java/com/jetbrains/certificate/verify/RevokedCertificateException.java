package com.jetbrains.certificate.verify;

// a certificate of the chain is listed in a CRL
public class RevokedCertificateException extends CertificateVerificationException {
    public RevokedCertificateException(CertificateVerifier verifier, String message) {
        super(verifier, message);
    }
}
