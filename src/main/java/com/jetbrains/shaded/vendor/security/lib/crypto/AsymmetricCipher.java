package com.jetbrains.shaded.vendor.security.lib.crypto;

// a block cipher over an asymmetric key; the long/char/int arguments are the caller's keys
public interface AsymmetricCipher {
    void init(boolean encrypt, long key, CipherParameters parameters);

    int getInputSize(long key);

    int getOutputSize(char key1, char key2, int key3);

    byte[] doFinal(byte[] in, long key, int inOffset, int inLength) throws CipherTextException;
}
