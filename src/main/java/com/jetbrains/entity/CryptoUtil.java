package com.jetbrains.entity;

import com.jetbrains.certificate.entity.crypto.core.params.rsa.RsaKeyParams;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.Map;

// RSA PKCS#1 v1.5 signature checks done with plain BigInteger arithmetic
public final class CryptoUtil {
    // DER DigestInfo prefixes that precede the digest in a PKCS#1 v1.5 signature block
    private static final Map<String, String> DIGEST_INFO = Map.of(
            "MD5", "3020300c06082a864886f70d020505000410",
            "SHA-1", "3021300906052b0e03021a05000414",
            "SHA-224", "302d300d06096086480165030402040500041c",
            "SHA-256", "3031300d060960864801650304020105000420",
            "SHA-384", "3041300d060960864801650304020205000430",
            "SHA-512", "3051300d060960864801650304020305000440");

    private CryptoUtil() {
    }

    /**
     * Maps a signature algorithm name such as SHA256withRSA to (digest name, DigestInfo prefix),
     * or null when it is not an RSA algorithm handled here.
     */
    public static CertificateData resolveAlgorithm(String algorithm, char key1, char key2, int key3) {
        if (algorithm == null || !algorithm.toUpperCase().endsWith("WITHRSA")) {
            return null;
        }
        String digest = algorithm.substring(0, algorithm.length() - 7).toUpperCase();
        if (digest.startsWith("SHA") && !digest.startsWith("SHA-")) {
            digest = "SHA-" + digest.substring(3);
        }
        String prefix = DIGEST_INFO.get(digest);
        return prefix == null ? null : new CertificateData(digest, HexFormat.of().parseHex(prefix));
    }

    public static boolean verifySignature(CertificateData spec, long key, RsaKeyParams keyParams, byte[] data,
                                          byte[] signature) throws GeneralSecurityException {
        BigInteger modulus = keyParams.getModulus();
        int blockLength = (modulus.bitLength() + 7) / 8;
        BigInteger s = new BigInteger(1, signature);
        if (signature.length != blockLength || s.compareTo(modulus) >= 0) {
            return false;
        }
        byte[] prefix = (byte[]) spec.second;
        byte[] hash = MessageDigest.getInstance((String) spec.first).digest(data);
        int separator = blockLength - prefix.length - hash.length - 1;
        if (separator < 10) {
            return false;
        }
        // expected block: 00 01 FF..FF 00 DigestInfo
        byte[] expected = new byte[blockLength];
        expected[1] = 0x01;
        for (int i = 2; i < separator; i++) {
            expected[i] = (byte) 0xff;
        }
        System.arraycopy(prefix, 0, expected, separator + 1, prefix.length);
        System.arraycopy(hash, 0, expected, separator + 1 + prefix.length, hash.length);
        return s.modPow(keyParams.getExponent(), modulus).equals(new BigInteger(1, expected));
    }
}
