package com.jetbrains.shaded.vendor.security.lib.crypto;

// marker for the parameters handed to a cipher's init
public interface CipherParameters {
}
