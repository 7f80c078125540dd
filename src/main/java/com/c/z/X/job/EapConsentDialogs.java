package com.c.z.X.job;

import com.c.z.X.idle.AsyncResult;
import com.c.z.X.idle.FeedbackSource;
import com.c.z.X.idle.Outcome;
import com.c.z.X.idle.ReflectionHelper;
import com.c.z.X.idle.SessionManager;
import com.c.z.X.notifications.AccountRecord;
import com.intellij.ide.IdeBundle;
import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
import com.intellij.ui.JBColor;
import com.intellij.util.concurrency.AppExecutorUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EapConsentDialogs {
    public static void showFeedbackDialog(SessionManager sessionManager, @NotNull @NlsSafe String message, long key) {
        long packed = key ^ 0x1bc43adbc3edL;
        // the key is handed on split into two chars and an int
        int high = (int) (packed >>> 48);
        int middle = (int) (packed << 16 >>> 48);
        int low = (int) (packed << 32 >>> 32);
        showDialogWithContext(sessionManager, EapContext.EAPContext, message, (char) high, (char) middle, low);
    }

    public static void showConsentDialog(@NotNull @NlsSafe String message, long key) {
        long consentKey = key ^ 0x2dc9e1a63997L;
        long dialogKey = key ^ 0x3a2fc25da912L;
        Consent consent = findConsent(consentKey);

        if (consent != null) {
            DialogWrapper dialog = createConsentWrapper(message, dialogKey, consent);
            SplashManagerKt.hideSplash();
            dialog.show();
        }
    }

    public static void showEapDialog(char high, char middle, int low, SessionManager sessionManager, EapContext context) {
        long key = ((long) high << 48 | (long) middle << 48 >>> 16 | (long) low << 32 >>> 32) ^ 0x5e417eb0fb10L;
        showDialogWithContext(sessionManager, context, getAppVersion(), (char) (int) (key >>> 48), (char) (int) (key << 16 >>> 48), (int) (key << 32 >>> 32));
    }

    public static void showDialogWithContext(SessionManager sessionManager, EapContext context, @NotNull @NlsSafe String message, char high, char middle, int low) {
        long key = ((long) high << 48 | (long) middle << 48 >>> 16 | (long) low << 32 >>> 32) ^ 0x3f2c83708ddcL;
        DialogWrapper dialog = createLoginWrapper(sessionManager, context, key, message);
        SplashManagerKt.hideSplash();
        dialog.show();
    }

    public static void showLoginDialog(EventBus bus, boolean newOnly, @Nullable String token, long key) {
        showLoginDialogWith(bus, newOnly, token, key ^ 0x707914f33846L, getAppVersion());
    }

    public static void showLoginDialogWith(EventBus bus, boolean newOnly, @Nullable String token, @NotNull @NlsSafe long key, @NotNull @NlsSafe String message) {
        long dialogKey = key ^ 0x7b871149448eL;
        long busKey = key ^ 0x3035ccb59932L;
        DialogWrapper dialog = createLoginDialog(dialogKey, bus, EapContext.ManualLoginContext, message);
        bus.configure(newOnly, busKey, token);
        dialog.show();
    }

    public static CompletableFuture requestFeedbackAsync(SessionManager sessionManager, FeedbackSource source, long key) {
        try {
            AsyncResult pending = sessionManager.fetchAccount(null, source);
            Object[] args = ReflectionHelper.wrapSupplier((Supplier<Outcome>) () -> (Outcome) pending.get(), AppExecutorUtil.getAppExecutorService());
            Method method = ReflectionHelper.resolveMethod(-2439737313284074886L, key);
            try {
                return (CompletableFuture) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static CompletableFuture<Outcome<AccountRecord>> requestConsentAsync(SessionManager sessionManager, FeedbackSource source, @NotNull @NlsSafe String message) {
        return requestAsync(sessionManager, source, true, null, message);
    }

    private static CompletableFuture<Outcome<AccountRecord>> requestAsync(SessionManager sessionManager, FeedbackSource source, boolean newOnly, @Nullable String token, @NotNull @NlsSafe String message) {
        CompletableFuture future = new CompletableFuture<>();
        SwingUtilities.invokeLater(() -> {
            long key = 2990956908942L;
            long registerKey = key ^ 0xfb612deeddL;
            long dialogKey = key ^ 0x7d5ad42b6bd4L;
            EventBus bus = new DefaultDialogHost(sessionManager, source);
            bus.register(registerKey, new FutureCallback(future));
            showLoginDialogWith(bus, newOnly, token, dialogKey, message);
        });
        return future;
    }

    @NlsSafe
    private static String getAppVersion() {
        return ApplicationInfoImpl.getShadowInstance().getVersionName();
    }

    private static boolean needsLoginRetry(Outcome<AccountRecord> result) {
        return result == null || result.getValue() == null || result.getValue().getAccountId() == null || !result.isSuccess();
    }

    @Nullable
    static Consent findConsent(long key) {
        try {
            List groups = ConsentOptions.getInstance().getConsents(ConsentOptions.condEAPFeedbackConsent()).getFirst();
            Iterator iterator;
            try {
                iterator = (Iterator) ReflectionHelper.resolveMethod(4519504122045189407L, key).invoke(groups, ReflectionHelper.noArgs());
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            boolean hasNext;
            try {
                hasNext = (Boolean) ReflectionHelper.resolveMethod(4515936412917355685L, key).invoke(iterator, ReflectionHelper.noArgs());
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (!hasNext) {
                return null;
            }

            try {
                return (Consent) ReflectionHelper.resolveMethod(4518287355333806155L, key).invoke(iterator, ReflectionHelper.noArgs());
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static DialogWrapper createLoginWrapper(SessionManager sessionManager, EapContext context, @NotNull @NlsSafe long key, @NotNull @NlsSafe String message) {
        return createLoginDialog(key ^ 0x1a104cdfd11L, new DefaultDialogHost(sessionManager, FeedbackSource.EAP), context, message);
    }

    private static DialogWrapper createLoginDialog(long key, EventBus bus, @NotNull @NlsSafe EapContext context, @NotNull @NlsSafe String message) {
        long wrapperKey = key ^ 0xfc2f6108064L;
        return createWrapper(message, wrapperKey, (Supplier<DialogWrapper>) () -> new LoginDialog(bus, 0x5ba2a2867f27L ^ 0x231431ea8d88L, context, message));
    }

    private static DialogWrapper createConsentWrapper(@NotNull @NlsSafe String message, long key, Consent consent) {
        long wrapperKey = key ^ 0x162737fd90b1L;
        return createWrapper(message, wrapperKey, (Supplier<DialogWrapper>) () -> new ConsentDialog(message, consent, 0x10deec0b0366L ^ 0x4bee86984c36L));
    }

    private static DialogWrapper createWrapper(@NotNull @NlsSafe String message, @NotNull long key, @NotNull Supplier supplier) {
        try {
            Object created;
            Method method = ReflectionHelper.resolveMethod(4512522204995763482L, key);
            try {
                created = method.invoke(supplier, ReflectionHelper.noArgs());
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            DialogWrapper dialog = (DialogWrapper) created;
            dialog.setSize(600, 500);
            dialog.getContentPanel().setBackground(JBColor.background());
            dialog.getRootPane().setBackground(JBColor.background());
            dialog.setResizable(false);
            dialog.setTitle(IdeBundle.message(decodeString(-1369288290 - 25014, 1369288290 + (char) -31950, (int) key), new Object[]{message}));
            dialog.getWindow().addWindowListener(new WindowCloseListener(dialog));
            return dialog;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static Outcome awaitResult(AsyncResult result) {
        return (Outcome) result.get(30000L, TimeUnit.MILLISECONDS);
    }

    private static CompletionStage chainResult(SessionManager sessionManager, FeedbackSource source, String message, Outcome result) {
        try {
            long key = 71950894828133L;

            if (needsLoginRetry(result)) {
                return requestAsync(sessionManager, source, false, result == null ? null : result.getToken(), message);
            }

            Object[] args = ReflectionHelper.argsOf(result);
            Method method = ReflectionHelper.resolveMethod(745834437515200207L, key);
            try {
                return (CompletableFuture) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static String decodeString(int index, int salt, int key) {
        int slot = (index ^ key ^ 0xffffd158) & 0xffff;
        if (decodedCache[slot] == null) {
            char[] chars = strings[slot].toCharArray();
            int mask;
            // the first character selects the starting mask
            switch (chars[0] & 0xff) {
                case 0: mask = 52; break;
                case 1: mask = 191; break;
                case 2: mask = 79; break;
                case 3: mask = 225; break;
                case 4: mask = 57; break;
                case 5: mask = 219; break;
                case 6: mask = 7; break;
                case 7: mask = 50; break;
                case 8: mask = 195; break;
                case 9: mask = 38; break;
                case 10: mask = 46; break;
                case 11: mask = 204; break;
                case 12: mask = 231; break;
                case 13: mask = 19; break;
                case 14: mask = 166; break;
                case 15: mask = 229; break;
                case 16: mask = 125; break;
                case 17: mask = 60; break;
                case 18: mask = 216; break;
                case 19: mask = 98; break;
                case 20: mask = 244; break;
                case 21: mask = 3; break;
                case 22: mask = 120; break;
                case 23: mask = 58; break;
                case 24: mask = 230; break;
                case 25: mask = 238; break;
                case 26: mask = 167; break;
                case 27: mask = 10; break;
                case 28: mask = 144; break;
                case 29: mask = 194; break;
                case 30: mask = 114; break;
                case 31: mask = 255; break;
                case 32: mask = 189; break;
                case 33: mask = 90; break;
                case 34: mask = 30; break;
                case 35: mask = 108; break;
                case 36: mask = 208; break;
                case 37: mask = 151; break;
                case 38: mask = 31; break;
                case 39: mask = 86; break;
                case 40: mask = 40; break;
                case 41: mask = 217; break;
                case 42: mask = 134; break;
                case 43: mask = 196; break;
                case 44: mask = 138; break;
                case 45: mask = 101; break;
                case 46: mask = 37; break;
                case 47: mask = 143; break;
                case 48: mask = 124; break;
                case 49: mask = 243; break;
                case 50: mask = 185; break;
                case 51: mask = 242; break;
                case 52: mask = 62; break;
                case 53: mask = 228; break;
                case 54: mask = 102; break;
                case 55: mask = 72; break;
                case 56: mask = 148; break;
                case 57: mask = 187; break;
                case 58: mask = 202; break;
                case 59: mask = 136; break;
                case 60: mask = 159; break;
                case 61: mask = 11; break;
                case 62: mask = 150; break;
                case 63: mask = 147; break;
                case 64: mask = 43; break;
                case 65: mask = 155; break;
                case 66: mask = 175; break;
                case 67: mask = 99; break;
                case 68: mask = 212; break;
                case 69: mask = 180; break;
                case 70: mask = 12; break;
                case 71: mask = 48; break;
                case 72: mask = 139; break;
                case 73: mask = 241; break;
                case 74: mask = 245; break;
                case 75: mask = 110; break;
                case 76: mask = 140; break;
                case 77: mask = 65; break;
                case 78: mask = 237; break;
                case 79: mask = 32; break;
                case 80: mask = 130; break;
                case 81: mask = 85; break;
                case 82: mask = 84; break;
                case 83: mask = 14; break;
                case 84: mask = 35; break;
                case 85: mask = 200; break;
                case 86: mask = 6; break;
                case 87: mask = 18; break;
                case 88: mask = 70; break;
                case 89: mask = 129; break;
                case 90: mask = 39; break;
                case 91: mask = 16; break;
                case 92: mask = 232; break;
                case 93: mask = 183; break;
                case 94: mask = 236; break;
                case 95: mask = 94; break;
                case 96: mask = 164; break;
                case 97: mask = 149; break;
                case 98: mask = 28; break;
                case 99: mask = 199; break;
                case 100: mask = 142; break;
                case 101: mask = 117; break;
                case 102: mask = 5; break;
                case 103: mask = 222; break;
                case 104: mask = 20; break;
                case 105: mask = 119; break;
                case 106: mask = 223; break;
                case 107: mask = 172; break;
                case 108: mask = 184; break;
                case 109: mask = 87; break;
                case 110: mask = 224; break;
                case 111: mask = 1; break;
                case 112: mask = 169; break;
                case 113: mask = 0; break;
                case 114: mask = 41; break;
                case 115: mask = 83; break;
                case 116: mask = 15; break;
                case 117: mask = 165; break;
                case 118: mask = 53; break;
                case 119: mask = 75; break;
                case 120: mask = 112; break;
                case 121: mask = 89; break;
                case 122: mask = 45; break;
                case 123: mask = 23; break;
                case 124: mask = 246; break;
                case 125: mask = 235; break;
                case 126: mask = 54; break;
                case 127: mask = 107; break;
                case 128: mask = 36; break;
                case 129: mask = 153; break;
                case 130: mask = 66; break;
                case 131: mask = 128; break;
                case 132: mask = 181; break;
                case 133: mask = 56; break;
                case 134: mask = 249; break;
                case 135: mask = 178; break;
                case 136: mask = 69; break;
                case 137: mask = 254; break;
                case 138: mask = 64; break;
                case 139: mask = 157; break;
                case 140: mask = 210; break;
                case 141: mask = 168; break;
                case 142: mask = 74; break;
                case 143: mask = 250; break;
                case 144: mask = 156; break;
                case 145: mask = 227; break;
                case 146: mask = 146; break;
                case 147: mask = 96; break;
                case 148: mask = 67; break;
                case 149: mask = 113; break;
                case 150: mask = 59; break;
                case 151: mask = 44; break;
                case 152: mask = 173; break;
                case 153: mask = 22; break;
                case 154: mask = 81; break;
                case 155: mask = 233; break;
                case 156: mask = 24; break;
                case 157: mask = 105; break;
                case 158: mask = 4; break;
                case 159: mask = 122; break;
                case 160: mask = 33; break;
                case 161: mask = 55; break;
                case 162: mask = 240; break;
                case 163: mask = 252; break;
                case 164: mask = 161; break;
                case 165: mask = 190; break;
                case 166: mask = 247; break;
                case 167: mask = 17; break;
                case 168: mask = 26; break;
                case 169: mask = 141; break;
                case 170: mask = 106; break;
                case 171: mask = 221; break;
                case 172: mask = 42; break;
                case 173: mask = 123; break;
                case 174: mask = 63; break;
                case 175: mask = 234; break;
                case 176: mask = 97; break;
                case 177: mask = 201; break;
                case 178: mask = 121; break;
                case 179: mask = 126; break;
                case 180: mask = 9; break;
                case 181: mask = 152; break;
                case 182: mask = 88; break;
                case 183: mask = 253; break;
                case 184: mask = 135; break;
                case 185: mask = 174; break;
                case 186: mask = 133; break;
                case 187: mask = 186; break;
                case 188: mask = 51; break;
                case 189: mask = 47; break;
                case 190: mask = 104; break;
                case 191: mask = 91; break;
                case 192: mask = 77; break;
                case 193: mask = 226; break;
                case 194: mask = 78; break;
                case 195: mask = 127; break;
                case 196: mask = 109; break;
                case 197: mask = 2; break;
                case 198: mask = 61; break;
                case 199: mask = 82; break;
                case 200: mask = 80; break;
                case 201: mask = 211; break;
                case 202: mask = 176; break;
                case 203: mask = 171; break;
                case 204: mask = 76; break;
                case 205: mask = 49; break;
                case 206: mask = 132; break;
                case 207: mask = 92; break;
                case 208: mask = 103; break;
                case 209: mask = 162; break;
                case 210: mask = 198; break;
                case 211: mask = 213; break;
                case 212: mask = 239; break;
                case 213: mask = 197; break;
                case 214: mask = 206; break;
                case 215: mask = 158; break;
                case 216: mask = 209; break;
                case 217: mask = 27; break;
                case 218: mask = 193; break;
                case 219: mask = 100; break;
                case 220: mask = 71; break;
                case 221: mask = 215; break;
                case 222: mask = 163; break;
                case 223: mask = 34; break;
                case 224: mask = 13; break;
                case 225: mask = 95; break;
                case 226: mask = 205; break;
                case 227: mask = 68; break;
                case 228: mask = 116; break;
                case 229: mask = 251; break;
                case 230: mask = 170; break;
                case 231: mask = 154; break;
                case 232: mask = 160; break;
                case 233: mask = 218; break;
                case 234: mask = 131; break;
                case 235: mask = 115; break;
                case 236: mask = 207; break;
                case 237: mask = 118; break;
                case 238: mask = 73; break;
                case 239: mask = 25; break;
                case 240: mask = 248; break;
                case 241: mask = 179; break;
                case 242: mask = 29; break;
                case 243: mask = 188; break;
                case 244: mask = 93; break;
                case 245: mask = 111; break;
                case 246: mask = 21; break;
                case 247: mask = 192; break;
                case 248: mask = 145; break;
                case 249: mask = 137; break;
                case 250: mask = 203; break;
                case 251: mask = 220; break;
                case 252: mask = 214; break;
                case 253: mask = 177; break;
                case 254: mask = 8; break;
                default: mask = 182; break;
            }
            int mixed = salt ^ key;
            int evenKey = (mixed & 0xff) - mask;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - mask;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // even and odd positions use separate rolling keys fed by the decoded characters
            for (int position = 0; position < chars.length; position++) {
                if (position % 2 == 0) {
                    chars[position] = (char) (chars[position] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (chars[position] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            decodedCache[slot] = new String(chars).intern();
        }
        return decodedCache[slot];
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static final String[] strings;
    private static final String[] decodedCache;

    static {
        String[] table = new String[15];
        int count = 0;
        String blob = "";
        int blobLength = "".length();
        char chunkLength = '\u0012';
        int position = -1;
        int seed = 3;
        boolean lastBlob = false;

        // each blob holds length-prefixed chunks; both blobs fill the same table
        while (blobLength > 0) {
            position++;
            char[] chars = blob.substring(position, position + chunkLength).toCharArray();
            int index = 0;

            do {
                int mix;

                switch (index % 7) {
                    case 0:
                        mix = 1;
                        break;
                    case 1:
                        mix = 6;
                        break;
                    case 2:
                        mix = 76;
                        break;
                    case 3:
                        mix = 48;
                        break;
                    case 4:
                        mix = 49;
                        break;
                    case 5:
                        mix = 53;
                        break;
                    default:
                        mix = 39;
                        break;
                }

                chars[index] = (char) (chars[index] ^ (seed ^ mix));
                index++;
            } while (index < chars.length);

            table[count++] = new String(chars).intern();

            if ((position += chunkLength) < blobLength) {
                chunkLength = blob.charAt(position);
                continue;
            }

            if (lastBlob) {
                break;
            }

            lastBlob = true;
            blob = "";
            blobLength = "".length();
            chunkLength = '\u0014';
            position = -1;
            seed = 38;
        }

        strings = table;
        decodedCache = new String[15];
    }
}
