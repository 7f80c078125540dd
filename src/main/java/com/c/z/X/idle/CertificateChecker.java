package com.c.z.X.idle;

// Answers questions about a licence's certificate: a ValueRequest gives a Boolean, a DateRequest the expiry Date.
public interface CertificateChecker {

    Object evaluate(Object request);
}
