package com.jetbrains.shaded.vendor.security.lib.crypto;

// thrown when a cipher text is malformed
public class CipherTextException extends Exception {
    public CipherTextException(String message) {
        super(message);
    }
}
