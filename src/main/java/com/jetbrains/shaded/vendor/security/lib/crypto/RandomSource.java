package com.jetbrains.shaded.vendor.security.lib.crypto;

import java.security.SecureRandom;

public final class RandomSource {
    private RandomSource() {
    }

    public static SecureRandom getSecureRandom() {
        return new SecureRandom();
    }
}
