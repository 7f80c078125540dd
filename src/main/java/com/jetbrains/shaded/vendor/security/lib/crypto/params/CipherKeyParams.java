package com.jetbrains.shaded.vendor.security.lib.crypto.params;

import com.jetbrains.shaded.vendor.security.lib.crypto.CipherParameters;

// an asymmetric key: private or public
public class CipherKeyParams implements CipherParameters {
    private final boolean privateKey;

    public CipherKeyParams(boolean privateKey) {
        this.privateKey = privateKey;
    }

    public boolean isPrivate() {
        return privateKey;
    }
}
