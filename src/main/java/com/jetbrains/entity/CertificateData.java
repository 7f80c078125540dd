package com.jetbrains.entity;

// a pair of values, e.g. an encoded root certificate and its encoded CRLs
public class CertificateData {
    public final Object first;
    public final Object second;

    public CertificateData(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
