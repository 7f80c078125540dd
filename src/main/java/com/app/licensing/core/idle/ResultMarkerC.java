package com.app.licensing.core.idle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Random;
import java.util.function.Function;

import com.vendor.plugin.core.Failure;
import org.jetbrains.annotations.NotNull;

public final class ResultMarkerC extends com.app.common.model.LicenseBase implements ResultMarkerA {
    @NotNull
    private final String token;
    @NotNull
    private final String product;
    @NotNull
    private final Date issued;
    @NotNull
    private final Date expires;
    private final ResultChecker checker;
    private static final String[] ENCODED_STRINGS;
    private static final String[] DECODED_STRINGS;

    // Unpacks the encoded string table: each piece is prefixed by its length and XOR-masked.
    static {
        String[] strings = new String[14];
        int count = 0;
        String blob = "";
        int blobLength = ""
                .length();
        char pieceLength = '\u0006';
        int position = -1;
        int blobKey = 37;
        boolean lastBlob = false;
        while (blobLength > 0) {
            position++;
            char[] chars = blob.substring(position, position + pieceLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 34;
                        break;
                    case 1:
                        mask = 32;
                        break;
                    case 2:
                        mask = 96;
                        break;
                    case 3:
                        mask = 126;
                        break;
                    case 4:
                        mask = 55;
                        break;
                    case 5:
                        mask = 13;
                        break;
                    default:
                        mask = 77;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (blobKey ^ mask));
                index++;
            } while (index < chars.length);
            strings[count++] = new String(chars).intern();
            if ((position += pieceLength) < blobLength) {
                pieceLength = blob.charAt(position);
                continue;
            }
            if (lastBlob) {
                break;
            }
            blob = "";
            blobLength = ""
                    .length();
            pieceLength = '\u0015';
            position = -1;
            blobKey = 64;
            lastBlob = true;
        }
        ENCODED_STRINGS = strings;
        DECODED_STRINGS = new String[14];
    }

    public ResultMarkerC(@NotNull String token, @NotNull String product, @NotNull Date expires, Date issued) throws Failure {
        long key = 16904902032774L;
        long signatureKey = key ^ 0x3de204504a2dL;
        boolean strict = Guard.isStrict();
        if (token == null) {
            throwInvalidArgument(0);
        }

        if (product == null) {
            throwInvalidArgument(1);
        }

        if (expires == null) {
            throwInvalidArgument(2);
        }

        this.token = token;
        this.product = product;
        this.expires = expires;
        this.issued = issued;
        try {
            Random rnd = new Random(System.nanoTime());
            // a random sample decides whether the proxy check runs now or at the end
            boolean sample = (Boolean) invoke(ReflectionUtils.resolve(4451118583189336152L, key), rnd,
                    ReflectionUtils.noArguments());
            if (strict) {
                if (sample && checkThroughProxy(token, key)) {
                    throw new Failure("");
                }
            } else if (sample) {
                throw new Failure("");
            }

            ResultChecker resultChecker = new ResultChecker(token);
            Object liv = resultChecker.evaluate(new BooleanVisitor());
            if (strict) {
                if (liv != Boolean.TRUE) {
                    throw new Failure("");
                }
                liv = resultChecker.evaluate(new ExpressionAction());
            }

            char c = Codec.versionCode(Codec.decode(String.valueOf(liv)));
            int outcome = "".charAt(0);
            if (strict) {
                if (outcome != c) {
                    if ("".charAt(0) != c) {
                        throw new Failure("");
                    }
                    if (!Boolean.TRUE.equals(resultChecker.evaluate(new SignaturePresenceCheck()))) {
                        throw new Failure("");
                    }

                    // the signed value has the form <prefix><encoded signature>:...
                    String value = String.valueOf(resultChecker.evaluate(new LicenseVisitor()));
                    if (!value.startsWith(decodeString(-89258670 - -30665, -89258670 - -11288, (int) key))) {
                        throw new Failure("");
                    }
                    int pp = value.indexOf(':', decodeString(-89258670 - -30664, 89258670 - 25111, (int) key).length());
                    if (pp <= decodeString(-89258670 - -30664, 89258670 - 25111, (int) key).length()) {
                        throw new Failure("");
                    }

                    Object decoder = invoke(ReflectionUtils.resolve(4451198813129169479L, key), null,
                            ReflectionUtils.noArguments());
                    byte[] signature = (byte[]) invoke(ReflectionUtils.resolve(4451077205762920674L, key), decoder,
                            ReflectionUtils.arguments(value.substring(decodeString(-89258670 - -30664, 89258670 - 25111,
                                    (int) key).length(), pp).getBytes(StandardCharsets.UTF_8)));
                    boolean check = (Boolean) invoke(ReflectionUtils.resolve(4450170865090085607L, key), null,
                            ReflectionUtils.arguments(new SignedPayload(this, signature),
                                    KeyProvider.publicKey().getBytes(StandardCharsets.UTF_8), signatureKey));
                    if (!check) {
                        throw new Failure("");
                    }
                }
                outcome = sample ? 1 : 0;
            }

            if (strict) {
                if (outcome == 0 && checkThroughProxy(token, key)) {
                    throw new Failure("");
                }
            } else if (outcome != 0) {
                throw new Failure("");
            }

            this.checker = resultChecker;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static boolean checkThroughProxy(String token, long key) throws Throwable {
        Function function = Function.class.cast(invoke(ReflectionUtils.resolve(4447369130921229226L, key), null,
                ReflectionUtils.arguments(null, new Class[]{Function.class}, ClassLoaderHolder.handler)));
        Object result = invoke(ReflectionUtils.resolve(4445962939637290010L, key), function,
                ReflectionUtils.arguments(token));
        return Boolean.TRUE.equals(new ResultChecker(result).evaluate(new BooleanVisitor()));
    }

    private static Object invoke(Method method, Object target, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    @Override
    @NotNull
    public String getToken() {
        if (this.token == null) {
            throwInvalidArgument(3);
        }

        return this.token;
    }

    @Override
    @NotNull
    public ResultChecker getValidator() {
        if (this.checker == null) {
            throwInvalidArgument(4);
        }

        return this.checker;
    }

    @Override
    @NotNull
    public String getProduct() {
        if (this.product == null) {
            throwInvalidArgument(5);
        }

        return this.product;
    }

    @Override
    @NotNull
    public Date getExpiry() {
        if (this.expires == null) {
            throwInvalidArgument(6);
        }

        return this.expires;
    }

    @Override
    public boolean isValid() {
        return this.checkValidity(true);
    }

    @Override
    public boolean checkValidity(boolean valid) {
        return !Guard.isStrict() ? Boolean.TRUE.equals(this.checker.evaluate(new ValidityCheck(this.getProduct(), this.expires, this.issued, valid))) : !Boolean.TRUE.equals(this.checker.evaluate(new ValidityCheck(this.getProduct(), this.expires, this.issued, valid)));
    }

    @Override
    public Date getStartDate() {
        return (Date)this.checker.evaluate(new StartDateQuery(this.getProduct()));
    }

    @Override
    public String getSummary() {
        return this.buildSummary();
    }

    @Override
    public boolean isEnterprise() {
        boolean strict = Guard.isStrict();
        char c = Codec.typeCode(Codec.decode(String.valueOf(this.getValidator().evaluate(new ExpressionAction()))));
        if (strict)
            c = c == 'E' ? '\u0001' : '\0';
        return (c & 0x01) > 0;
    }

    @Override
    public boolean isActive() {
        return Boolean.TRUE.equals(this.checker.evaluate(new ActiveVisitor()));
    }

    @Override
    public boolean isPro() {
        boolean relaxed = Guard.isRelaxed();
        char c = Codec.typeCode(Codec.decode(String.valueOf(this.getValidator().evaluate(new ExpressionAction()))));
        if (!relaxed)
            c = c == 'P' ? '\u0001' : '\0';
        return (c & 0x01) > 0;
    }

    @Override
    public boolean isTrial() {
        return false;
    }

    @Override
    public boolean isOneTime() {
        boolean relaxed = Guard.isRelaxed();
        char c = Codec.typeCode(Codec.decode(String.valueOf(this.getValidator().evaluate(new ExpressionAction()))));
        if (!relaxed)
            c = c == 'O' ? '\u0001' : '\0';
        return (c & 0x01) > 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public Date getDeadline() {
        boolean strict = Guard.isStrict();
        Date deadline = Codec.parseDate(String.valueOf(this.checker.evaluate(new ExpressionAction())));
        if (strict && deadline == null)
            deadline = new Date();
        return deadline;
    }

    private static void throwInvalidArgument(int parameter) {
        long key = 122371867392491L;
        boolean relaxed = Guard.isRelaxed();
        String format;
        switch (parameter) {
            case 3:
            case 4:
            case 5:
            case 6: {
                format = decodeString(-340782000 - 6875, -340782000 - 29881, (int) key);
                break;
            }

            default:
                format = decodeString(-340782000 - 6876, -340782000 - 5470, (int) key);
                break;
        }

        int size;
        if (relaxed) {
            size = parameter;
        } else {
            switch (parameter) {
                case 3:
                case 4:
                case 5:
                case 6:
                    size = 2;
                    break;
                default:
                    size = 3;
                    break;
            }
        }

        Object[] args = new Object[size];
        if (!relaxed) {
            switch (parameter) {
                case 1: {
                    args[0] = decodeString(-340782000 - 6877, 340782000 + 6495, (int) key);
                    break;
                }

                case 2: {
                    args[0] = decodeString(-340782000 - 6880, -340782000 - 26352, (int) key);
                    break;
                }

                case 3:
                case 4:
                case 5:
                case 6: {
                    args[0] = decodeString(-340782000 - 6879, -340782000 - 7740, (int) key);
                    break;
                }

                default:
                    args[0] = decodeString(-340782000 - 6878, 340782000 + 25884, (int) key);
                    break;
            }
        }

        switch (parameter) {
            default:
                args[1] = decodeString(-340782000 - 6866, -340782000 - 15598, (int) key);
                if (!relaxed) break;

            case 3: {
                args[1] = decodeString(-340782000 - 6865, 340782000 + 31281, (int) key);
                if (!relaxed) break;
            }

            case 4: {
                args[1] = decodeString(-340782000 - 6868, 340782000 + (char) -32432, (int) key);
                if (!relaxed) break;
            }

            case 5: {
                args[1] = decodeString(-340782000 - 6867, 340782000 + 32073, (int) key);
                if (!relaxed) break;
            }

            case 6: {
                args[1] = decodeString(-340782000 - 6870, 340782000 + 27562, (int) key);
                break;
            }
        }

        switch (parameter) {
            case 3:
            case 4:
            case 5:
            case 6:
                break;
            default:
                args[2] = decodeString(-340782000 - 6869, 340782000 + 22952, (int) key);
                break;
        }

        String msg = String.format(format, args);
        switch (parameter) {
            case 3:
            case 4:
            case 5:
            case 6:
                throw new IllegalStateException(msg);
            default:
                throw new IllegalArgumentException(msg);
        }
    }

    private static String decodeString(int id, int seed, int salt) {
        int index = (id ^ salt ^ 0x409d) & 0xffff;
        if (DECODED_STRINGS[index] == null) {
            char[] chars = ENCODED_STRINGS[index].toCharArray();
            int mask;
            switch (chars[0] & 0xff) {
                case 0: mask = 230; break;
                case 1: mask = 162; break;
                case 2: mask = 70; break;
                case 3: mask = 81; break;
                case 4: mask = 112; break;
                case 5: mask = 204; break;
                case 6: mask = 166; break;
                case 7: mask = 234; break;
                case 8: mask = 49; break;
                case 9: mask = 226; break;
                case 10: mask = 20; break;
                case 11: mask = 155; break;
                case 12: mask = 13; break;
                case 13: mask = 143; break;
                case 14: mask = 154; break;
                case 15: mask = 180; break;
                case 16: mask = 222; break;
                case 17: mask = 167; break;
                case 18: mask = 62; break;
                case 19: mask = 164; break;
                case 20: mask = 153; break;
                case 21: mask = 255; break;
                case 22: mask = 192; break;
                case 23: mask = 106; break;
                case 24: mask = 78; break;
                case 25: mask = 177; break;
                case 26: mask = 24; break;
                case 27: mask = 229; break;
                case 28: mask = 63; break;
                case 29: mask = 252; break;
                case 30: mask = 150; break;
                case 31: mask = 146; break;
                case 32: mask = 212; break;
                case 33: mask = 136; break;
                case 34: mask = 238; break;
                case 35: mask = 14; break;
                case 36: mask = 19; break;
                case 37: mask = 57; break;
                case 38: mask = 178; break;
                case 39: mask = 79; break;
                case 40: mask = 163; break;
                case 41: mask = 148; break;
                case 42: mask = 34; break;
                case 43: mask = 116; break;
                case 44: mask = 51; break;
                case 45: mask = 215; break;
                case 46: mask = 196; break;
                case 47: mask = 110; break;
                case 48: mask = 21; break;
                case 49: mask = 205; break;
                case 50: mask = 145; break;
                case 51: mask = 214; break;
                case 52: mask = 137; break;
                case 53: mask = 254; break;
                case 54: mask = 9; break;
                case 55: mask = 171; break;
                case 56: mask = 98; break;
                case 57: mask = 142; break;
                case 58: mask = 182; break;
                case 59: mask = 157; break;
                case 60: mask = 144; break;
                case 61: mask = 15; break;
                case 62: mask = 73; break;
                case 63: mask = 105; break;
                case 64: mask = 138; break;
                case 65: mask = 186; break;
                case 66: mask = 217; break;
                case 67: mask = 243; break;
                case 68: mask = 151; break;
                case 69: mask = 236; break;
                case 70: mask = 188; break;
                case 71: mask = 170; break;
                case 72: mask = 18; break;
                case 73: mask = 93; break;
                case 74: mask = 231; break;
                case 75: mask = 206; break;
                case 76: mask = 11; break;
                case 77: mask = 122; break;
                case 78: mask = 44; break;
                case 79: mask = 133; break;
                case 80: mask = 36; break;
                case 81: mask = 25; break;
                case 82: mask = 223; break;
                case 83: mask = 101; break;
                case 84: mask = 60; break;
                case 85: mask = 35; break;
                case 86: mask = 111; break;
                case 87: mask = 140; break;
                case 88: mask = 82; break;
                case 89: mask = 119; break;
                case 90: mask = 59; break;
                case 91: mask = 5; break;
                case 92: mask = 132; break;
                case 93: mask = 224; break;
                case 94: mask = 83; break;
                case 95: mask = 159; break;
                case 96: mask = 90; break;
                case 97: mask = 141; break;
                case 98: mask = 94; break;
                case 99: mask = 190; break;
                case 100: mask = 198; break;
                case 101: mask = 4; break;
                case 102: mask = 22; break;
                case 103: mask = 221; break;
                case 104: mask = 242; break;
                case 105: mask = 168; break;
                case 106: mask = 56; break;
                case 107: mask = 17; break;
                case 108: mask = 42; break;
                case 109: mask = 127; break;
                case 110: mask = 68; break;
                case 111: mask = 85; break;
                case 112: mask = 233; break;
                case 113: mask = 16; break;
                case 114: mask = 134; break;
                case 115: mask = 124; break;
                case 116: mask = 126; break;
                case 117: mask = 237; break;
                case 118: mask = 118; break;
                case 119: mask = 104; break;
                case 120: mask = 189; break;
                case 121: mask = 76; break;
                case 122: mask = 228; break;
                case 123: mask = 23; break;
                case 124: mask = 1; break;
                case 125: mask = 100; break;
                case 126: mask = 58; break;
                case 127: mask = 47; break;
                case 128: mask = 211; break;
                case 129: mask = 195; break;
                case 130: mask = 45; break;
                case 131: mask = 165; break;
                case 132: mask = 77; break;
                case 133: mask = 179; break;
                case 134: mask = 99; break;
                case 135: mask = 50; break;
                case 136: mask = 181; break;
                case 137: mask = 184; break;
                case 138: mask = 193; break;
                case 139: mask = 185; break;
                case 140: mask = 27; break;
                case 141: mask = 121; break;
                case 142: mask = 32; break;
                case 143: mask = 130; break;
                case 144: mask = 213; break;
                case 145: mask = 194; break;
                case 146: mask = 12; break;
                case 147: mask = 147; break;
                case 148: mask = 241; break;
                case 149: mask = 102; break;
                case 150: mask = 248; break;
                case 151: mask = 203; break;
                case 152: mask = 67; break;
                case 153: mask = 31; break;
                case 154: mask = 7; break;
                case 155: mask = 218; break;
                case 156: mask = 74; break;
                case 157: mask = 38; break;
                case 158: mask = 88; break;
                case 159: mask = 61; break;
                case 160: mask = 53; break;
                case 161: mask = 160; break;
                case 162: mask = 161; break;
                case 163: mask = 10; break;
                case 164: mask = 114; break;
                case 165: mask = 0; break;
                case 166: mask = 202; break;
                case 167: mask = 46; break;
                case 168: mask = 72; break;
                case 169: mask = 6; break;
                case 170: mask = 107; break;
                case 171: mask = 30; break;
                case 172: mask = 108; break;
                case 173: mask = 172; break;
                case 174: mask = 152; break;
                case 175: mask = 135; break;
                case 176: mask = 129; break;
                case 177: mask = 174; break;
                case 178: mask = 225; break;
                case 179: mask = 37; break;
                case 180: mask = 2; break;
                case 181: mask = 251; break;
                case 182: mask = 3; break;
                case 183: mask = 40; break;
                case 184: mask = 91; break;
                case 185: mask = 246; break;
                case 186: mask = 75; break;
                case 187: mask = 84; break;
                case 188: mask = 8; break;
                case 189: mask = 232; break;
                case 190: mask = 96; break;
                case 191: mask = 244; break;
                case 192: mask = 86; break;
                case 193: mask = 123; break;
                case 194: mask = 209; break;
                case 195: mask = 39; break;
                case 196: mask = 249; break;
                case 197: mask = 220; break;
                case 198: mask = 131; break;
                case 199: mask = 120; break;
                case 200: mask = 28; break;
                case 201: mask = 175; break;
                case 202: mask = 109; break;
                case 203: mask = 253; break;
                case 204: mask = 183; break;
                case 205: mask = 97; break;
                case 206: mask = 207; break;
                case 207: mask = 65; break;
                case 208: mask = 169; break;
                case 209: mask = 92; break;
                case 210: mask = 117; break;
                case 211: mask = 95; break;
                case 212: mask = 173; break;
                case 213: mask = 200; break;
                case 214: mask = 103; break;
                case 215: mask = 240; break;
                case 216: mask = 115; break;
                case 217: mask = 71; break;
                case 218: mask = 199; break;
                case 219: mask = 156; break;
                case 220: mask = 149; break;
                case 221: mask = 55; break;
                case 222: mask = 41; break;
                case 223: mask = 216; break;
                case 224: mask = 191; break;
                case 225: mask = 176; break;
                case 226: mask = 29; break;
                case 227: mask = 197; break;
                case 228: mask = 245; break;
                case 229: mask = 208; break;
                case 230: mask = 210; break;
                case 231: mask = 235; break;
                case 232: mask = 250; break;
                case 233: mask = 69; break;
                case 234: mask = 227; break;
                case 235: mask = 219; break;
                case 236: mask = 80; break;
                case 237: mask = 66; break;
                case 238: mask = 54; break;
                case 239: mask = 43; break;
                case 240: mask = 187; break;
                case 241: mask = 125; break;
                case 242: mask = 33; break;
                case 243: mask = 201; break;
                case 244: mask = 113; break;
                case 245: mask = 52; break;
                case 246: mask = 89; break;
                case 247: mask = 158; break;
                case 248: mask = 139; break;
                case 249: mask = 239; break;
                case 250: mask = 128; break;
                case 251: mask = 26; break;
                case 252: mask = 87; break;
                case 253: mask = 48; break;
                case 254: mask = 64; break;
                default: mask = 247; break;
            }
            int mixed = seed ^ salt;
            int evenKey = (mixed & 0xff) - mask;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - mask;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            DECODED_STRINGS[index] = new String(chars).intern();
        }
        return DECODED_STRINGS[index];
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
