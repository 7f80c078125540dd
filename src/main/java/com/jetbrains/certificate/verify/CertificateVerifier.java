package com.jetbrains.certificate.verify;

import com.jetbrains.entity.CertificateData;
import com.jetbrains.entity.CryptoUtil;
import com.jetbrains.entity.VerifyResult;
import com.jetbrains.certificate.entity.crypto.core.params.rsa.RsaKeyParams;
import com.runtime.core.context.AuthContext;
import com.app.core.common.idle.ReflectionArgs;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CRL;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidatorResult;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

/**
 * Builds and validates the certificate chain of a signing certificate.
 */
public class CertificateVerifier {

    private static int modeNone;
    private static int modeFirst;
    private static int modeSecond;

    private final CertificateData certHolder;

    private static String key;
    private static final String[] stringTable;
    private static final String[] decodedCache;

    static {
        String[] table = new String[8];
        int idx = 0;
        String raw = "";
        int max = ""
                .length();
        char blocksize = '\u0005';

        setKey("");

        int ch = -1;
        int goal = 6;
        boolean lastBlock = false;
        while (max > 0) {
            ch++;
            char[] txt = raw.substring(ch, ch + blocksize).toCharArray();
            int work = 0;

            // each block is xor-decoded with a rotating seven-entry mask
            do {
                int more;
                switch (work % 7) {
                    case 0:
                        more = 'q';
                        break;
                    case 1:
                        more = 'p';
                        break;
                    case 2:
                        more = 'b';
                        break;
                    case 3:
                        more = 'r';
                        break;
                    case 4:
                        more = '\b';
                        break;
                    case 5:
                        more = 'Z';
                        break;
                    default:
                        more = 'G';
                        break;
                }
                txt[work] = (char) (txt[work] ^ (goal ^ more));
                work++;
            } while (work < txt.length);

            table[idx++] = new String(txt).intern();

            if ((ch += blocksize) < max) {
                blocksize = raw.charAt(ch);
                continue;
            }
            if (lastBlock) {
                break;
            }

            raw = "";
            max = ""
                    .length();
            blocksize = 'P';
            ch = -1;
            goal = 93;
            lastBlock = true;
        }

        stringTable = table;
        decodedCache = new String[8];
        modeNone = 0;
        modeFirst = 1;
        modeSecond = 2;
    }

    /**
     * Constructs a CertificateVerifier.
     *
     * @param cert CertificateData holding the encoded root certificate and the encoded CRLs
     */
    public CertificateVerifier(CertificateData cert) {
        this.certHolder = cert;
    }

    /**
     * Loads the trusted root certificate from the holder's encoded certificate.
     *
     * @param b key selecting the reflective members
     * @return the root certificate
     */
    @NotNull
    protected Object parseCertificate(long b) throws Exception {
        Object[] idleArgs = ReflectionArgs.args(decodeString(982893930 - 11643, 982893930 + 13571, (int) b));
        Method idleMethod = ReflectionArgs.method(8422397873063657598L, b);
        Object certFactory = invoke(idleMethod, null, idleArgs);

        Object[] idle2Args = ReflectionArgs.args(new ByteArrayInputStream((byte[]) certHolder.first));
        Method idle2Method = ReflectionArgs.method(8422466458073449979L, b);
        return (Certificate) invoke(idle2Method, certFactory, idle2Args);
    }

    /**
     * Verifies that {@code leaf} chains up to the trusted root certificate and that none of the
     * certificates involved is revoked.
     *
     * @param keyHigh           upper part of the key selecting the reflective members
     * @param leaf              encoded certificate to verify
     * @param extraCertificates Collection of byte[] of certificates offered for chain building
     * @param keyMid            middle part of the key
     * @param keyLow            lower part of the key
     * @param initialized       when false, a value read from the leaf is applied to the build parameters
     * @return result created from the leaf certificate
     */
    @NotNull
    public final Object verify(char keyHigh, byte[] leaf, Collection extraCertificates, char keyMid, int keyLow,
                               boolean initialized) throws Exception {

        long b = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
        long rootKey = b ^ 0x7bfc17439dc5L;
        long algorithmKey = b ^ 0x3dc461698d1bL;
        int algorithmKeyHigh = (int) (algorithmKey >>> 48);
        int algorithmKeyMid = (int) (algorithmKey << 16 >>> 48);
        int algorithmKeyLow = (int) (algorithmKey << 32 >>> 32);
        long rsaParamsKey = b ^ 0x20c64a971ee7L;
        long signatureKey = b ^ 0x279175f6a3efL;

        Object[] idleArgs = ReflectionArgs.args(decodeString(768987690 + 14337, -768987690 - 25789, (int) b));
        Method idleMethod = ReflectionArgs.method(-1646305623833010757L, b);
        CertificateFactory factory = (CertificateFactory) invoke(idleMethod, null, idleArgs);

        Object[] idle2Args = ReflectionArgs.args(new ByteArrayInputStream((byte[]) certHolder.second));
        Method idle2Method = ReflectionArgs.method(-1646179542372776982L, b);
        Collection crls = (Collection) invoke(idle2Method, factory, idle2Args);

        Object[] idle3Args = ReflectionArgs.args(new ByteArrayInputStream(leaf));
        Method idle3Method = ReflectionArgs.method(-1646092728517273538L, b);
        X509Certificate child = (X509Certificate) invoke(idle3Method, factory, idle3Args);

        Set<Certificate> certPool = new HashSet<>();
        certPool.add(child);

        boolean result = false;
        int oops = modeNone;

        try {
            X509Certificate issuerCert = (X509Certificate) parseCertificate(rootKey);

            // the chain has to end in the leaf
            X509CertSelector selector = new X509CertSelector();
            Object[] idle4Args = ReflectionArgs.args(child);
            Method idle4Method = ReflectionArgs.method(-1647073317767078049L, b);
            invoke(idle4Method, selector, idle4Args);

            PKIXBuilderParameters params = new PKIXBuilderParameters(Collections.singleton(new TrustAnchor(issuerCert, null)), selector);

            Object[] idle5Args = ReflectionArgs.args(false);
            Method idle5Method = ReflectionArgs.method(-1647149530849122988L, b);
            invoke(idle5Method, params, idle5Args);

            if (!initialized) {
                Object[] idle6Args = ReflectionArgs.noArgs();
                Method idle6Method = ReflectionArgs.method(-1646949287488195945L, b);
                Object leafValue = invoke(idle6Method, child, idle6Args);

                Object[] idle7Args = ReflectionArgs.args(leafValue);
                Method idle7Method = ReflectionArgs.method(-1647023268320979513L, b);
                invoke(idle7Method, params, idle7Args);
            }

            // certificates offered for chain building
            for (Object element : extraCertificates) {
                byte[] certData = (byte[]) element;
                Object[] idleCertArgs = ReflectionArgs.args(new ByteArrayInputStream(certData));
                Method idleCertMethod = ReflectionArgs.method(-1646092728517273538L, b);
                Certificate extra = (Certificate) invoke(idleCertMethod, factory, idleCertArgs);
                certPool.add(extra);
            }

            Object[] idle8Args = ReflectionArgs.args(decodeString(768987690 + 14334, 768987690 + 18367, (int) b),
                    new CollectionCertStoreParameters(certPool));
            Method idle8Method = ReflectionArgs.method(-1646789838004891564L, b);
            Object certStore = invoke(idle8Method, null, idle8Args);

            Object[] idle9Args = ReflectionArgs.args(certStore);
            Method idle9Method = ReflectionArgs.method(-1646872935237748304L, b);
            invoke(idle9Method, params, idle9Args);

            // create certificate chain builder
            Object[] idle10Args = ReflectionArgs.args(decodeString(768987690 + 14335, -768987690 - 32666, (int) b));
            Method idle10Method = ReflectionArgs.method(-1646659871588244470L, b);
            Object chainBuilder = invoke(idle10Method, null, idle10Args);

            Object[] idle11Args = ReflectionArgs.args(params);
            Method idle11Method = ReflectionArgs.method(-1646753985665665443L, b);
            Object buildResult = invoke(idle11Method, chainBuilder, idle11Args);

            Object[] idle12Args = ReflectionArgs.noArgs();
            Method idle12Method = ReflectionArgs.method(-1647623741162363342L, b);
            CertPath pathBuilt = (CertPath) invoke(idle12Method, buildResult, idle12Args);

            if (pathBuilt != null) {

                Object[] idle13Args = ReflectionArgs.args(decodeString(768987690 + 14340, 768987690 + 25546, (int) b));
                Method idle13Method = ReflectionArgs.method(-1647703562338288994L, b);
                Object certPathValidator = invoke(idle13Method, null, idle13Args);

                Object[] idle14Args = ReflectionArgs.args(pathBuilt, params);
                Method idle14Method = ReflectionArgs.method(-1647523478432914417L, b);
                result = (CertPathValidatorResult) invoke(idle14Method, certPathValidator, idle14Args) != null;

                Object[] idle15Args = ReflectionArgs.noArgs();
                Method idle15Method = ReflectionArgs.method(-1647597641035857969L, b);
                List chain = (List) invoke(idle15Method, pathBuilt, idle15Args);

                if (chain != null && !chain.isEmpty()) {
                    List completeChain = new ArrayList<>(chain);

                    completeChain.add(issuerCert);

                    // every certificate has to be signed by the key of the one following it
                    X509Certificate previous = null;
                    for (Object elem : completeChain) {
                        X509Certificate current = (X509Certificate) X509Certificate.class.cast(elem);

                        if (previous == null) {
                            previous = current;
                            continue;
                        }

                        PublicKey publicKey = current.getPublicKey();
                        Object[] idle16Args = ReflectionArgs.noArgs();
                        Method idle16Method = ReflectionArgs.method(-1647353156460986635L, b);
                        String signaturePlatform = (String) invoke(idle16Method, previous, idle16Args);

                        CertificateData signatureSpec = CryptoUtil.resolveAlgorithm(signaturePlatform,
                                (char) algorithmKeyHigh, (char) algorithmKeyMid, algorithmKeyLow);
                        if (signatureSpec != null && publicKey instanceof RSAPublicKey) {
                            RsaKeyParams keyParams = new RsaKeyParams(false,
                                    ((RSAPublicKey) RSAPublicKey.class.cast(publicKey)).getModulus(), rsaParamsKey,
                                    ((RSAPublicKey) RSAPublicKey.class.cast(publicKey)).getPublicExponent());

                            Object[] tbsArgs = ReflectionArgs.noArgs();
                            Method tbsMethod = ReflectionArgs.method(-1647459737627329538L, b);
                            byte[] tbs = (byte[]) invoke(tbsMethod, previous, tbsArgs);

                            Object[] signatureArgs = ReflectionArgs.noArgs();
                            Method signatureMethod = ReflectionArgs.method(-1647238433552301229L, b);
                            byte[] signature = (byte[]) invoke(signatureMethod, previous, signatureArgs);

                            result = CryptoUtil.verifySignature(signatureSpec, signatureKey, keyParams, tbs, signature);
                        } else {
                            Signature instance = Signature.getInstance(signaturePlatform);
                            Object[] initArgs = ReflectionArgs.args(publicKey);
                            Method initMethod = ReflectionArgs.method(-1647278454643826048L, b);
                            invoke(initMethod, instance, initArgs);

                            Object[] tbsArgs = ReflectionArgs.noArgs();
                            Method tbsMethod = ReflectionArgs.method(-1647459737627329538L, b);
                            byte[] tbs = (byte[]) invoke(tbsMethod, previous, tbsArgs);
                            instance.update(tbs);

                            Object[] signatureArgs = ReflectionArgs.noArgs();
                            Method signatureMethod = ReflectionArgs.method(-1647238433552301229L, b);
                            byte[] signature = (byte[]) invoke(signatureMethod, previous, signatureArgs);
                            result = instance.verify(signature);
                        }

                        // an RSA key additionally has to pass the exponentiation self-check
                        if (result && publicKey instanceof RSAPublicKey) {
                            Supplier<Boolean> hiddenValuePlatform = createPrimeCheck(
                                    ((RSAPublicKey) RSAPublicKey.class.cast(publicKey)).getPublicExponent(),
                                    ((RSAPublicKey) RSAPublicKey.class.cast(publicKey)).getModulus());
                            boolean keyAccepted = (Boolean) hiddenValuePlatform.get();
                            if (!keyAccepted) {
                                result = false;
                                oops = modeFirst;
                            }
                        }

                        if (!result) {
                            break;
                        }

                        previous = current;
                    }
                }
            }

        } catch (Exception ex) {
            result = false;
            oops = modeSecond;
        }

        if (!result) {
            String parens = oops > 0 ? decodeString(768987690 + 14341, -768987690 - 23318, (int) b) + oops + "" : "";

            throw new CertificateVerificationException(this, decodeString(768987690 + 14338, 768987690 + 20193, (int) b) + parens);
        }

        for (Object revocation : crls) {
            CRL crl = (CRL) revocation;
            for (Certificate holder : certPool) {
                Object[] idle17Args = ReflectionArgs.args(holder);
                Method idle17Method = ReflectionArgs.method(-1648228566915364605L, b);
                boolean isRevoked = (Boolean) invoke(idle17Method, crl, idle17Args);

                if (isRevoked) {
                    throw new RevokedCertificateException(this, decodeString(768987690 + 14339, 768987690 + (char) -32536, (int) b));
                }
            }
        }

        VerifyResult verifyResult = VerifyResult.fromCertificate(child);
        if (AuthContext.mode() != 0) {
            setKey("");
        }
        return verifyResult;
    }

    private static Supplier<Boolean> createPrimeCheck(BigInteger exponent, BigInteger modulus) {
        return () -> {
            try {
                long b = 128570788625807L;
                long computeKey = b ^ 0x75bb3f1477f0L;
                int computeKeyHigh = (int) (computeKey >>> 48);
                int computeKeyMid = (int) (computeKey << 16 >>> 48);
                int computeKeyLow = (int) (computeKey << 32 >>> 32);

                Object[] idle17Args = ReflectionArgs.noArgs();
                Method idle17Method = ReflectionArgs.method(4399767341098254648L, b);
                int modH = (Integer) invoke(idle17Method, modulus, idle17Args);

                BigInteger candidate = new BigInteger(Math.max(modH >> 1, 128), new Random());

                Object[] idle18Args = ReflectionArgs.args(candidate);
                Method idle18Method = ReflectionArgs.method(4400007038328037612L, b);
                Object partial = invoke(idle18Method, modulus, idle18Args);

                Object[] idle19Args = ReflectionArgs.args(modulus);
                Method idle19Method = ReflectionArgs.method(4463188140630361675L, b);
                Object bound = invoke(idle19Method, partial, idle19Args);

                Object[] idle20Args = ReflectionArgs.args(bound);
                Method idle20Method = ReflectionArgs.method(4463577816009264944L, b);
                boolean candidateAccepted = (Boolean) invoke(idle20Method, candidate, idle20Args);

                if (!candidateAccepted) {
                    return false;
                }

                Object[] idle21Args = ReflectionArgs.args(exponent, modulus);
                Method idle21Method = ReflectionArgs.method(4399886511017851704L, b);
                Object power = invoke(idle21Method, candidate, idle21Args);

                Object[] idle22Args = ReflectionArgs.args(computeModPow(candidate, exponent, (char) computeKeyHigh, modulus,
                        (char) computeKeyMid, computeKeyLow));
                Method idle22Method = ReflectionArgs.method(4463577816009264944L, b);
                boolean is1 = (Boolean) invoke(idle22Method, power, idle22Args);

                return is1;
            } catch (Exception e) {
                throw sneakyThrow(e);
            }
        };
    }

    // square-and-multiply exponentiation done through reflective calls
    private static Object computeModPow(BigInteger base, BigInteger exponent, char keyHigh, BigInteger modulus, char keyMid, int keyLow) {
        try {
            long b = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;

            BigInteger result = (BigInteger) ReflectionArgs.field(5332635026162342618L, b).get(null);

            Object[] idle23Args = ReflectionArgs.args(modulus);
            Method idle23Method = ReflectionArgs.method(5332725836105627840L, b);
            boolean signStuff = (Boolean) invoke(idle23Method, result, idle23Args);

            if (signStuff) {
                return (BigInteger) ReflectionArgs.field(5332784250714334447L, b).get(null);
            }

            result = (BigInteger) ReflectionArgs.field(5332635026162342618L, b).get(null);

            Object[] idle24Args = ReflectionArgs.args(modulus);
            Method idle24Method = ReflectionArgs.method(5332288676574933435L, b);
            BigInteger power = (BigInteger) invoke(idle24Method, base, idle24Args);

            while (true) {
                Object[] idle25Args = ReflectionArgs.args(ReflectionArgs.field(5332784250714334447L, b).get(null));
                Method idle25Method = ReflectionArgs.method(5332363666824920391L, b);
                boolean compareResult = (Integer) invoke(idle25Method, exponent, idle25Args) > 0;

                if (!compareResult) {
                    break;
                }

                int curBit = 0;
                Object[] idle26Args = ReflectionArgs.args(curBit);
                Method idle26Method = ReflectionArgs.method(5332413343947634008L, b);
                boolean bitSet = (Boolean) invoke(idle26Method, exponent, idle26Args);

                if (bitSet) {
                    Object[] idle27Args = ReflectionArgs.args(power);
                    Method idle27Method = ReflectionArgs.method(5332496670946866965L, b);
                    Object resultMult = invoke(idle27Method, result, idle27Args);

                    Object[] idle28Args = ReflectionArgs.args(modulus);
                    Method idle28Method = ReflectionArgs.method(5332288676574933435L, b);
                    result = (BigInteger) invoke(idle28Method, resultMult, idle28Args);
                }

                int shift = 1;
                Object[] idle29Args = ReflectionArgs.args(shift);
                Method idle29Method = ReflectionArgs.method(5404087121037493330L, b);
                exponent = (BigInteger) invoke(idle29Method, exponent, idle29Args);

                Object[] idle30Args = ReflectionArgs.args(power);
                Method idle30Method = ReflectionArgs.method(5332496670946866965L, b);
                Object powerMult = invoke(idle30Method, power, idle30Args);

                Object[] idle31Args = ReflectionArgs.args(modulus);
                Method idle31Method = ReflectionArgs.method(5332288676574933435L, b);
                power = (BigInteger) invoke(idle31Method, powerMult, idle31Args);
            }

            return result;
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    public static void setKey(String s) {
        CertificateVerifier.key = s;
    }

    public static String getKey() {
        return key;
    }

    // invokes reflectively and rethrows the exception raised by the invoked member itself
    private static Object invoke(Method method, Object target, Object[] args) throws Exception {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw sneakyThrow(e.getTargetException());
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    private static String decodeString(int a, int b, int c) {
        int idx = ((a ^ c) ^ 0xFFFFE374) & 0xffff;
        if (decodedCache[idx] == null) {
            char[] txt = stringTable[idx].toCharArray();

            int startKey;
            switch (txt[0] & 255) {
                case 0:
                    startKey = 35;
                    break;
                case 1:
                    startKey = 53;
                    break;
                case 2:
                    startKey = 82;
                    break;
                case 3:
                    startKey = 153;
                    break;
                case 4:
                    startKey = 218;
                    break;
                case 5:
                    startKey = 198;
                    break;
                case 6:
                    startKey = 45;
                    break;
                case 7:
                    startKey = 33;
                    break;
                case 8:
                    startKey = 139;
                    break;
                case 9:
                    startKey = 72;
                    break;
                case 10:
                    startKey = 187;
                    break;
                case 11:
                    startKey = 5;
                    break;
                case 12:
                    startKey = 20;
                    break;
                case 13:
                    startKey = 248;
                    break;
                case 14:
                    startKey = 150;
                    break;
                case 15:
                    startKey = 107;
                    break;
                case 16:
                    startKey = 136;
                    break;
                case 17:
                    startKey = 91;
                    break;
                case 18:
                    startKey = 112;
                    break;
                case 19:
                    startKey = 162;
                    break;
                case 20:
                    startKey = 54;
                    break;
                case 21:
                    startKey = 98;
                    break;
                case 22:
                    startKey = 8;
                    break;
                case 23:
                    startKey = 249;
                    break;
                case 24:
                    startKey = 151;
                    break;
                case 25:
                    startKey = 3;
                    break;
                case 26:
                    startKey = 113;
                    break;
                case 27:
                    startKey = 14;
                    break;
                case 28:
                    startKey = 220;
                    break;
                case 29:
                    startKey = 147;
                    break;
                case 30:
                    startKey = 132;
                    break;
                case 31:
                    startKey = 240;
                    break;
                case 32:
                    startKey = 86;
                    break;
                case 33:
                    startKey = 27;
                    break;
                case 34:
                    startKey = 79;
                    break;
                case 35:
                    startKey = 204;
                    break;
                case 36:
                    startKey = 92;
                    break;
                case 37:
                    startKey = 137;
                    break;
                case 38:
                    startKey = 243;
                    break;
                case 39:
                    startKey = 159;
                    break;
                case 40:
                    startKey = 197;
                    break;
                case 41:
                    startKey = 214;
                    break;
                case 42:
                    startKey = 48;
                    break;
                case 43:
                    startKey = 89;
                    break;
                case 44:
                    startKey = 174;
                    break;
                case 45:
                    startKey = 78;
                    break;
                case 46:
                    startKey = 196;
                    break;
                case 47:
                    startKey = 242;
                    break;
                case 48:
                    startKey = 203;
                    break;
                case 49:
                    startKey = 123;
                    break;
                case 50:
                    startKey = 199;
                    break;
                case 51:
                    startKey = 236;
                    break;
                case 52:
                    startKey = 18;
                    break;
                case 53:
                    startKey = 96;
                    break;
                case 54:
                    startKey = 182;
                    break;
                case 55:
                    startKey = 119;
                    break;
                case 56:
                    startKey = 191;
                    break;
                case 57:
                    startKey = 165;
                    break;
                case 58:
                    startKey = 227;
                    break;
                case 59:
                    startKey = 212;
                    break;
                case 60:
                    startKey = 211;
                    break;
                case 61:
                    startKey = 31;
                    break;
                case 62:
                    startKey = 114;
                    break;
                case 63:
                    startKey = 164;
                    break;
                case 64:
                    startKey = 73;
                    break;
                case 65:
                    startKey = 36;
                    break;
                case 66:
                    startKey = 122;
                    break;
                case 67:
                    startKey = 247;
                    break;
                case 68:
                    startKey = 171;
                    break;
                case 69:
                    startKey = 167;
                    break;
                case 70:
                    startKey = 222;
                    break;
                case 71:
                    startKey = 219;
                    break;
                case 72:
                    startKey = 230;
                    break;
                case 73:
                    startKey = 142;
                    break;
                case 74:
                    startKey = 231;
                    break;
                case 75:
                    startKey = 10;
                    break;
                case 76:
                    startKey = 221;
                    break;
                case 77:
                    startKey = 115;
                    break;
                case 78:
                    startKey = 195;
                    break;
                case 79:
                    startKey = 126;
                    break;
                case 80:
                    startKey = 4;
                    break;
                case 81:
                    startKey = 176;
                    break;
                case 82:
                    startKey = 74;
                    break;
                case 83:
                    startKey = 67;
                    break;
                case 84:
                    startKey = 192;
                    break;
                case 85:
                    startKey = 16;
                    break;
                case 86:
                    startKey = 241;
                    break;
                case 87:
                    startKey = 50;
                    break;
                case 88:
                    startKey = 145;
                    break;
                case 89:
                    startKey = 166;
                    break;
                case 90:
                    startKey = 246;
                    break;
                case 91:
                    startKey = 32;
                    break;
                case 92:
                    startKey = 58;
                    break;
                case 93:
                    startKey = 154;
                    break;
                case 94:
                    startKey = 46;
                    break;
                case 95:
                    startKey = 108;
                    break;
                case 96:
                    startKey = 55;
                    break;
                case 97:
                    startKey = 15;
                    break;
                case 98:
                    startKey = 105;
                    break;
                case 99:
                    startKey = 170;
                    break;
                case 100:
                    startKey = 202;
                    break;
                case 101:
                    startKey = 87;
                    break;
                case 102:
                    startKey = 172;
                    break;
                case 103:
                    startKey = 183;
                    break;
                case 104:
                    startKey = 70;
                    break;
                case 105:
                    startKey = 161;
                    break;
                case 106:
                    startKey = 160;
                    break;
                case 107:
                    startKey = 39;
                    break;
                case 108:
                    startKey = 111;
                    break;
                case 109:
                    startKey = 201;
                    break;
                case 110:
                    startKey = 94;
                    break;
                case 111:
                    startKey = 158;
                    break;
                case 112:
                    startKey = 117;
                    break;
                case 113:
                    startKey = 181;
                    break;
                case 114:
                    startKey = 25;
                    break;
                case 115:
                    startKey = 129;
                    break;
                case 116:
                    startKey = 84;
                    break;
                case 117:
                    startKey = 233;
                    break;
                case 118:
                    startKey = 189;
                    break;
                case 119:
                    startKey = 250;
                    break;
                case 120:
                    startKey = 245;
                    break;
                case 121:
                    startKey = 134;
                    break;
                case 122:
                    startKey = 124;
                    break;
                case 123:
                    startKey = 103;
                    break;
                case 124:
                    startKey = 100;
                    break;
                case 125:
                    startKey = 56;
                    break;
                case 126:
                    startKey = 21;
                    break;
                case 127:
                    startKey = 144;
                    break;
                case 128:
                    startKey = 109;
                    break;
                case 129:
                    startKey = 200;
                    break;
                case 130:
                    startKey = 179;
                    break;
                case 131:
                    startKey = 97;
                    break;
                case 132:
                    startKey = 140;
                    break;
                case 133:
                    startKey = 90;
                    break;
                case 134:
                    startKey = 184;
                    break;
                case 135:
                    startKey = 22;
                    break;
                case 136:
                    startKey = 17;
                    break;
                case 137:
                    startKey = 9;
                    break;
                case 138:
                    startKey = 51;
                    break;
                case 139:
                    startKey = 6;
                    break;
                case 140:
                    startKey = 209;
                    break;
                case 141:
                    startKey = 146;
                    break;
                case 142:
                    startKey = 237;
                    break;
                case 143:
                    startKey = 235;
                    break;
                case 144:
                    startKey = 38;
                    break;
                case 145:
                    startKey = 223;
                    break;
                case 146:
                    startKey = 63;
                    break;
                case 147:
                    startKey = 251;
                    break;
                case 148:
                    startKey = 40;
                    break;
                case 149:
                    startKey = 188;
                    break;
                case 150:
                    startKey = 131;
                    break;
                case 151:
                    startKey = 128;
                    break;
                case 152:
                    startKey = 52;
                    break;
                case 153:
                    startKey = 125;
                    break;
                case 154:
                    startKey = 156;
                    break;
                case 155:
                    startKey = 229;
                    break;
                case 156:
                    startKey = 95;
                    break;
                case 157:
                    startKey = 99;
                    break;
                case 158:
                    startKey = 64;
                    break;
                case 159:
                    startKey = 2;
                    break;
                case 160:
                    startKey = 23;
                    break;
                case 161:
                    startKey = 205;
                    break;
                case 162:
                    startKey = 57;
                    break;
                case 163:
                    startKey = 210;
                    break;
                case 164:
                    startKey = 238;
                    break;
                case 165:
                    startKey = 141;
                    break;
                case 166:
                    startKey = 68;
                    break;
                case 167:
                    startKey = 60;
                    break;
                case 168:
                    startKey = 252;
                    break;
                case 169:
                    startKey = 80;
                    break;
                case 170:
                    startKey = 1;
                    break;
                case 171:
                    startKey = 0;
                    break;
                case 172:
                    startKey = 177;
                    break;
                case 173:
                    startKey = 253;
                    break;
                case 174:
                    startKey = 152;
                    break;
                case 175:
                    startKey = 71;
                    break;
                case 176:
                    startKey = 118;
                    break;
                case 177:
                    startKey = 13;
                    break;
                case 178:
                    startKey = 155;
                    break;
                case 179:
                    startKey = 127;
                    break;
                case 180:
                    startKey = 130;
                    break;
                case 181:
                    startKey = 225;
                    break;
                case 182:
                    startKey = 7;
                    break;
                case 183:
                    startKey = 61;
                    break;
                case 184:
                    startKey = 163;
                    break;
                case 185:
                    startKey = 77;
                    break;
                case 186:
                    startKey = 12;
                    break;
                case 187:
                    startKey = 110;
                    break;
                case 188:
                    startKey = 143;
                    break;
                case 189:
                    startKey = 157;
                    break;
                case 190:
                    startKey = 244;
                    break;
                case 191:
                    startKey = 34;
                    break;
                case 192:
                    startKey = 83;
                    break;
                case 193:
                    startKey = 76;
                    break;
                case 194:
                    startKey = 135;
                    break;
                case 195:
                    startKey = 81;
                    break;
                case 196:
                    startKey = 106;
                    break;
                case 197:
                    startKey = 37;
                    break;
                case 198:
                    startKey = 208;
                    break;
                case 199:
                    startKey = 234;
                    break;
                case 200:
                    startKey = 88;
                    break;
                case 201:
                    startKey = 133;
                    break;
                case 202:
                    startKey = 47;
                    break;
                case 203:
                    startKey = 116;
                    break;
                case 204:
                    startKey = 173;
                    break;
                case 205:
                    startKey = 85;
                    break;
                case 206:
                    startKey = 66;
                    break;
                case 207:
                    startKey = 43;
                    break;
                case 208:
                    startKey = 224;
                    break;
                case 209:
                    startKey = 24;
                    break;
                case 210:
                    startKey = 49;
                    break;
                case 211:
                    startKey = 217;
                    break;
                case 212:
                    startKey = 11;
                    break;
                case 213:
                    startKey = 215;
                    break;
                case 214:
                    startKey = 104;
                    break;
                case 215:
                    startKey = 232;
                    break;
                case 216:
                    startKey = 228;
                    break;
                case 217:
                    startKey = 41;
                    break;
                case 218:
                    startKey = 194;
                    break;
                case 219:
                    startKey = 102;
                    break;
                case 220:
                    startKey = 69;
                    break;
                case 221:
                    startKey = 239;
                    break;
                case 222:
                    startKey = 148;
                    break;
                case 223:
                    startKey = 28;
                    break;
                case 224:
                    startKey = 29;
                    break;
                case 225:
                    startKey = 169;
                    break;
                case 226:
                    startKey = 75;
                    break;
                case 227:
                    startKey = 180;
                    break;
                case 228:
                    startKey = 138;
                    break;
                case 229:
                    startKey = 26;
                    break;
                case 230:
                    startKey = 121;
                    break;
                case 231:
                    startKey = 65;
                    break;
                case 232:
                    startKey = 216;
                    break;
                case 233:
                    startKey = 168;
                    break;
                case 234:
                    startKey = 44;
                    break;
                case 235:
                    startKey = 120;
                    break;
                case 236:
                    startKey = 206;
                    break;
                case 237:
                    startKey = 62;
                    break;
                case 238:
                    startKey = 190;
                    break;
                case 239:
                    startKey = 175;
                    break;
                case 240:
                    startKey = 193;
                    break;
                case 241:
                    startKey = 59;
                    break;
                case 242:
                    startKey = 178;
                    break;
                case 243:
                    startKey = 254;
                    break;
                case 244:
                    startKey = 185;
                    break;
                case 245:
                    startKey = 42;
                    break;
                case 246:
                    startKey = 149;
                    break;
                case 247:
                    startKey = 186;
                    break;
                case 248:
                    startKey = 30;
                    break;
                case 249:
                    startKey = 226;
                    break;
                case 250:
                    startKey = 255;
                    break;
                case 251:
                    startKey = 207;
                    break;
                case 252:
                    startKey = 93;
                    break;
                case 253:
                    startKey = 19;
                    break;
                case 254:
                    startKey = 213;
                    break;
                default:
                    startKey = 101;
                    break;
            }

            // even and odd positions use separate rolling keys
            int mixed = b ^ c;
            int evenKey = (mixed & 255) - startKey;
            if (evenKey < 0) evenKey += 256;
            int oddKey = ((mixed & 0xffff) >>> 8) - startKey;
            if (oddKey < 0) oddKey += 256;

            for (int i = 0; i < txt.length; i++) {

                int more = i % 2;

                if (more == 0) {
                    txt[i] = (char) (txt[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ txt[i]) & 255;
                } else {
                    txt[i] = (char) (txt[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ txt[i]) & 255;
                }
            }

            decodedCache[idx] = new String(txt).intern();
        }
        return decodedCache[idx];
    }
}
