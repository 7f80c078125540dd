package com.app.licensing.core.idle;

// a licence together with the signature read from its token
public final class SignedPayload {
    public final ResultMarkerA license;
    public final byte[] signature;

    public SignedPayload(ResultMarkerA license, byte[] signature) {
        this.license = license;
        this.signature = signature;
    }
}
