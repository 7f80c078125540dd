package com.jetbrains.certificate.entity.crypto.core.params.rsa;

import com.jetbrains.shaded.vendor.security.lib.crypto.params.CipherKeyParams;

import java.math.BigInteger;

// an RSA key: modulus and (public or private) exponent; key is the caller's key argument
public class RsaKeyParams extends CipherKeyParams {
    private final BigInteger modulus;
    private final BigInteger exponent;

    public RsaKeyParams(boolean privateKey, BigInteger modulus, long key, BigInteger exponent) {
        super(privateKey);
        this.modulus = modulus;
        this.exponent = exponent;
    }

    public BigInteger getModulus() {
        return modulus;
    }

    public BigInteger getExponent() {
        return exponent;
    }
}
