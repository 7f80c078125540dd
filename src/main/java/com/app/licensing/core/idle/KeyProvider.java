package com.app.licensing.core.idle;

// the public key that licence signatures are checked against; no key is shipped in this source
public final class KeyProvider {
    private KeyProvider() {
    }

    public static String publicKey() {
        return "";
    }
}
