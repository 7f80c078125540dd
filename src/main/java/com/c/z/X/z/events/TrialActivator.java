package com.c.z.X.z.events;

import com.vendor.license.model.CacheValue;
import com.vendor.plugin.core.AssetId;
import com.vendor.plugin.core.AuthContext;
import com.vendor.plugin.core.Failure;
import com.vendor.plugin.core.Item;
import com.vendor.plugin.core.MessageFormatter;
import com.c.z.X.idle.AssetCache;
import com.c.z.X.idle.CacheMode;
import com.c.z.X.idle.FeedbackSource;
import com.c.z.X.idle.LoadRequest;
import com.c.z.X.idle.ReflectionHelper;
import com.c.z.X.idle.TrialLicense;
import com.vendor.plugin.core.idle.TrialValue;
import com.c.z.X.job.DefaultDialogHost;
import com.vendor.plugin.core.job.LoginService;
import com.c.z.X.job.StringTable;
import com.c.z.X.job.EventBus;
import com.c.z.X.notifications.AccountRecord;
import com.c.z.X.notifications.LicenseDialogContext;
import com.c.z.X.notifications.LicenseChecker;
import com.vendor.plugin.core.tracking.FailureReason;
import com.vendor.plugin.core.tracking.TrackedDialog;
import com.vendor.plugin.core.tracking.TrackedLink;
import com.vendor.plugin.core.tracking.Tracker;
import com.intellij.ide.BrowserUtil;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.net.HttpConfigurable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TrialActivator {
    private static final Logger logger;
    private final List<Consumer<String>> listeners = new ArrayList<>();
    @NotNull
    private final LicenseDialogContext context;
    @NotNull
    private final LoginService licenseState;
    @NotNull
    final Tracker tracker;
    @NotNull
    final Runnable onActivated;
    @Nullable
    PendingTrial pending;
    // Encoded string table and its lazily decoded counterpart
    private static final String[] encoded;
    private static final String[] decoded;

    static {
        long loggerKey = 103136177570137L;
        String[] strings = new String[20];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        int chunkLength = '\u0018';
        int offset = -1;
        int key = 125;
        boolean lastPart = false;
        // Chunks are length-prefixed; each is XOR-masked with the part key and a 7-entry mask
        while (dataLength > 0) {
            offset++;
            char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 76;
                        break;
                    case 1:
                        mask = 18;
                        break;
                    case 2:
                        mask = 21;
                        break;
                    case 3:
                        mask = 52;
                        break;
                    case 4:
                        mask = 62;
                        break;
                    case 5:
                        mask = 52;
                        break;
                    default:
                        mask = 11;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
            } while (++index < chars.length);
            strings[count++] = new String(chars).intern();
            if ((offset += chunkLength) < dataLength) {
                chunkLength = data.charAt(offset);
                continue;
            }
            if (lastPart) {
                break;
            }
            data = "";
            dataLength = "".length();
            chunkLength = '\u000f';
            offset = -1;
            key = 32;
            lastPart = true;
        }
        encoded = strings;
        decoded = new String[20];
        logger = Logger.getInstance(decode(-1127857350 + -(char) -20680, -1127857350 + -(char) -23985,
                (int) loggerKey));
    }

    public TrialActivator(@NotNull LicenseDialogContext context,
                          @NotNull Tracker tracker,
                          @NotNull Runnable onActivated) {

        this.context = context;
        licenseState = new DefaultDialogHost(context.getSettings(),
                FeedbackSource.OTHER);
        this.onActivated = onActivated;
        this.tracker = tracker;
    }


    @Nullable
    public PendingTrial getPending() {
        return pending;
    }

    @NlsSafe
    @NotNull
    public String getApplicationName() {
        return
                ApplicationInfoImpl
                        .getShadowInstance()
                        .getFullApplicationName();
    }

    @NotNull
    public String getVersionName2() {
        return
                ApplicationInfoImpl
                        .getShadowInstance()
                        .getVersionName();
    }

    public List buildActions(long licenseConfig) {
        try {
            long key = licenseConfig ^ 0x3bcd6cc61c5bL;
            Action cancelAction =
                    new CancelAction(this,
                            MessageFormatter.format(decode(-1549640610 - 20341, -1549640610 - 8300,
                                    (int) licenseConfig), new Object[0]));

            AuthContext[] slots = EventBus.getSlots();
            Action resetAction =
                    new ResetAction(this,
                            MessageFormatter.format(decode(-1549640610 - 20342, 1549640610 + 4599,
                                    (int) licenseConfig), new Object[0]));
            AbstractAction continueAction =
                    new FreeUsageAction(this,
                            MessageFormatter.format(decode(-1549640610 - 20339, 1549640610 + 5688,
                                    (int) licenseConfig), getVersionName2()));
            AssetId assetId = context.getAssetId();
            if (slots != null) {
                if (assetId != null && LicenseChecker.matchesProduct(assetId, key)) {
                    continueAction.putValue(decode(-1549640610 - 20340, 1549640610 + 7924, (int) licenseConfig),
                            true);
                    Object[] args =
                            ReflectionHelper.args(new Action[]{continueAction, cancelAction, resetAction});
                    Method method =
                            ReflectionHelper.method(-2742859209611132985L, licenseConfig);
                    try {
                        return (List) method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                cancelAction.putValue(decode(-1549640610 - 20337, -1549640610 - -9006, (int) licenseConfig),
                        true);
            }
            Action[] actions = new Action[2];
            actions[0] = cancelAction;
            actions[1] = resetAction;
            Object[] args =
                    ReflectionHelper.args(actions);
            Method method =
                    ReflectionHelper.method(-2742859209611132985L, licenseConfig);
            List list;
            try {
                list = (List) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (slots == null) {
                AuthContext.writeCounter(AuthContext.readCounter() +
                        1);
            }
            return list;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public void openTrialLink(char keyHigh, char keyMid, int keyLow) {
        tracker.trackLink(TrackedLink.StartTrialDialogLink,
                ((long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32) ^ 0x60910df7364aL);
        BrowserUtil
                .browse(AuthContext.current()
                        .getLicenseService()
                        .getTrialUrl(context.getAssetId(),
                                false));
    }

    public void startTrial(Runnable enableActionButtons, Runnable disableActionButtons, long configuration) {
        long trackKey = configuration ^ 0x398f7c3ecf0bL;
        int trackHigh = (int) (trackKey >>> 48);
        int trackMid = (int) (trackKey << 16 >>> 48);
        int trackLow = (int) (trackKey << 32 >>> 32);
        long backgroundKey = configuration ^ 0x14684d12bc56L;
        tracker
                .report((char) trackHigh,
                        (char) trackMid,
                        trackLow);
        enableActionButtons.run();
        runInBackground(() -> acquireTrialSession(0x5956c38c9e65L ^ 0x83649a84385L),
                (Consumer<TrialSession>) session -> {
                    try {
                        long seed = 21901233424113L;
                        long failureKey = seed ^ 0x1ec93219b148L;
                        int failureHigh = (int) (failureKey >>> 48);
                        int failureMid = (int) (failureKey << 16 >>> 48);
                        int failureLow = (int) (failureKey << 32 >>> 32);
                        long pageKey = seed ^ 0x3db5a876ac3cL;
                        AuthContext[] guards = EventBus.getSlots();
                        if (guards == null) {
                            return;
                        }
                        if (session.entry == null) {
                            logger.error(decode(-1195227330 - -(char) -29594, -1195227330 - -15514, (int) seed));
                            notifyListeners((char) failureHigh,
                                    MessageFormatter.format(decode(-1195227330 - -(char) -29587,
                                            -1195227330 - -17336, (int) seed), new Object[0]),
                                    (char) failureMid,
                                    FailureReason.Other,
                                    failureLow);
                            return;
                        }
                        try {
                            context.applyTrial(context.getAssetId(), session.source);
                            onActivated.run();
                            openActivationPage(pageKey);
                            context.setTrialInProgress(false);
                        } catch (Exception failure) {
                            logger.error(failure);
                            notifyListeners((char) failureHigh,
                                    failure.getMessage(),
                                    (char) failureMid,
                                    FailureReason.Other,
                                    failureLow);
                        } finally {
                            disableActionButtons.run();
                        }
                    } catch (Throwable t) {
                        throw sneakyThrow(t);
                    }
                },
                backgroundKey,
                (Consumer<Exception>) error -> {
                    try {
                        long errorKey = 0x411fdbc5852eL ^ 0x4c3daee13297L;
                        int errorHigh = (int) (errorKey >>> 48);
                        int errorMid = (int) (errorKey << 16 >>> 48);
                        int errorLow = (int) (errorKey << 32 >>> 32);
                        AuthContext[] guards = EventBus.getSlots();
                        logger.error(error);
                        String message = error.getMessage();
                        boolean notSupported;
                        if (guards == null) {
                            notSupported = error instanceof Failure;
                        } else {
                            if (error instanceof Failure && !StringUtil.isEmpty(((Failure) error).getDetail())) {
                                message = ((Failure) error).getDetail();
                            }
                            notSupported = error instanceof TrialNotSupportedException;
                        }
                        FailureReason reason = notSupported ? FailureReason.TrialNotSupported : FailureReason.Other;
                        notifyListeners((char) errorHigh,
                                message,
                                (char) errorMid,
                                reason,
                                errorLow);
                        disableActionButtons.run();
                    } catch (Throwable t) {
                        throw sneakyThrow(t);
                    }
                });
    }

    private void openActivationPage(long licenseConfig) {
        try {
            long urlKey = licenseConfig ^ 0x341f77c54a88L;
            AuthContext[] slots = EventBus.getSlots();
            AuthContext authContext = AuthContext.current();
            String versionCode = Integer.toString(authContext.getConfig().getVersionCode());
            AssetId assetId = context.getAssetId();
            String component =
                    slots == null || assetId != null ? assetId.getCode() : null;
            String accountId =
                    licenseState
                            .getAccount()
                            .getId();
            String url =
                    authContext
                            .getLicenseService()
                            .getSource()
                            .buildUrl(component, urlKey, versionCode, accountId);
            if (slots != null && url == null) {
                return;
            }
            BrowserUtil.browse(url);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public void openConfigurable(char keyHigh, char keyMid, int keyLow, JComponent confirmButton) {
        tracker.trackDialog(TrackedDialog.StartTrialDialog,
                ((long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32) ^ 0x41a20c456712L);
        HttpConfigurable.editConfigurable(confirmButton);
    }

    public void addListener(char keyHigh, char keyMid, int keyLow, Consumer listener) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
            Object[] args = ReflectionHelper.args(listener);
            Method method =
                    ReflectionHelper.method(-3373424208950134039L, key);
            try {
                method.invoke(this.listeners, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private TrialSession acquireTrialSession(long configId) throws Failure {
        try {
            long subscriptionKey = configId ^ 0x750d92658af9L;
            long licenseKey = configId ^ 0x14496a598f16L;
            int licenseHigh = (int) (licenseKey >>> 48);
            int licenseMid = (int) (licenseKey << 16 >>> 48);
            int licenseLow = (int) (licenseKey << 32 >>> 32);
            AuthContext[] stages = EventBus.getSlots();
            if (stages != null && this.licenseState.getState() == StringTable.LOGGED_IN) {
                AssetCache subscription =
                        findTrialSubscription(context, subscriptionKey);
                if (subscription == null) {
                    throw new TrialNotSupportedException(MessageFormatter.format(
                            decode(1977322020 - (char) -32403, 1977322020 - 26064, (int) configId), new Object[0]));
                }

                AccountRecord accountRecord =
                        licenseState.getAccount();
                CacheMode mode =
                        CacheMode.TRIAL;
                Object[] args =
                        ReflectionHelper.noArgs();
                Method method =
                        ReflectionHelper.method(-2461572854474581123L, configId);
                List list;
                try {
                    list = (List) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                subscription.load(new LoadRequest(accountRecord, mode, list));
                TrialValue value = subscription.getTrialValue();
                return
                        new TrialSession(subscription, value);
            }

            TrialLicense license =
                    findTrialLicense((char) licenseHigh, context, (char) licenseMid, licenseLow);
            if (stages != null) {
                if (license == null) {
                    throw new TrialNotSupportedException(MessageFormatter.format(
                            decode(1977322020 - (char) -32400, 1977322020 - 25125, (int) configId), new Object[0]));
                }
                license.activate(license.getTerm());
            }

            CacheValue value =
                    license.getValue();
            return
                    new TrialSession(license, value);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private void notifyListeners(char keyHigh, String message, char keyMid, FailureReason reason, int keyLow) {
        long fkey = ((long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32) ^ 0x19713d410ea7L;
        tracker
                .trackFailure((char) (int) (fkey >>> 48),
                        reason,
                        (char) (int) (fkey << 16 >>> 48),
                        (int) (fkey << 32 >>> 32));
        listeners.forEach(listener -> {
            try {
                long dkey = 48556099898460L;
                Object[] args = ReflectionHelper.args(message);
                Method method =
                        ReflectionHelper.method(872454398191991161L, dkey);
                try {
                    method.invoke(listener, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        });
    }

    // Streams the context's items through reflective calls: filter to AssetCache, take the first or null
    private static AssetCache findTrialSubscription(LicenseDialogContext context2, long key) {
        try {
            Collection items =
                    context2.getItems(context2.getAssetId());
            Object[] streamArgs = ReflectionHelper.noArgs();
            Method streamMethod = ReflectionHelper.method(6290419966087720905L, key);
            Object stream;
            try {
                stream = streamMethod.invoke(items, streamArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] filterArgs = ReflectionHelper.args((Predicate<Item>) item -> item instanceof AssetCache);
            Method filterMethod = ReflectionHelper.method(6290486245098699548L, key);
            Object filtered;
            try {
                filtered = filterMethod.invoke(stream, filterArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] mapArgs = ReflectionHelper.args((Function<Item, AssetCache>) item -> (AssetCache) item);
            Method mapMethod = ReflectionHelper.method(6290548694136874712L, key);
            Object mapped;
            try {
                mapped = mapMethod.invoke(filtered, mapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] firstArgs = ReflectionHelper.noArgs();
            Method firstMethod = ReflectionHelper.method(6290673977253290340L, key);
            Object first;
            try {
                first = firstMethod.invoke(mapped, firstArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] fallbackArgs = ReflectionHelper.args(null);
            Method fallbackMethod = ReflectionHelper.method(6291542462152138745L, key);
            Object result;
            try {
                result = fallbackMethod.invoke(first, fallbackArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (AssetCache) result;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Same lookup as findTrialSubscription, for TrialLicense items
    private static TrialLicense findTrialLicense(char log, LicenseDialogContext event, char flightKey, int licenseConfig) {
        try {
            long pkey = (long) log << 48 | (long) flightKey << 48 >>> 16 | (long) licenseConfig << 32 >>> 32;
            Collection loading =
                    event.getItems(event.getAssetId());
            Object[] streamArgs = ReflectionHelper.noArgs();
            Method streamMethod = ReflectionHelper.method(5954725064129833510L, pkey);
            Object stream;
            try {
                stream = streamMethod.invoke(loading, streamArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] filterArgs = ReflectionHelper.args((Predicate<Item>) item -> item instanceof TrialLicense);
            Method filterMethod = ReflectionHelper.method(5954650057778839283L, pkey);
            Object filtered;
            try {
                filtered = filterMethod.invoke(stream, filterArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] mapArgs = ReflectionHelper.args((Function<Item, TrialLicense>) item -> (TrialLicense) item);
            Method mapMethod = ReflectionHelper.method(5954855958188352311L, pkey);
            Object mapped;
            try {
                mapped = mapMethod.invoke(filtered, mapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] firstArgs = ReflectionHelper.noArgs();
            Method firstMethod = ReflectionHelper.method(5954770137214477451L, pkey);
            Object first;
            try {
                first = firstMethod.invoke(mapped, firstArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] fallbackArgs = ReflectionHelper.args(null);
            Method fallbackMethod = ReflectionHelper.method(5962605162955627030L, pkey);
            Object result;
            try {
                result = fallbackMethod.invoke(first, fallbackArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (TrialLicense) result;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Runs the task off the UI thread and hands its result or failure back on the EDT
    private static void runInBackground(Callable task, Consumer success, long licenseConfig, Consumer failure) {
        try {
            Application application = ApplicationManager.getApplication();
            Object[] runArgs = ReflectionHelper.args((Runnable) () -> {
                try {
                    long callKey = 29865911535252L;
                    try {
                        Object[] callArgs = ReflectionHelper.noArgs();
                        Method callMethod = ReflectionHelper.method(5098676110568336592L, callKey);
                        Object result;
                        try {
                            result = callMethod.invoke(task, callArgs);
                        } catch (InvocationTargetException callError) {
                            throw callError.getTargetException();
                        }
                        SwingUtilities.invokeLater(() -> {
                            try {
                                long successKey = 2598648043806L;
                                Object[] successArgs = ReflectionHelper.args(result);
                                Method successMethod = ReflectionHelper.method(6438382558854884411L, successKey);
                                try {
                                    successMethod.invoke(success, successArgs);
                                } catch (InvocationTargetException successError) {
                                    throw successError.getTargetException();
                                }
                            } catch (Throwable t) {
                                throw sneakyThrow(t);
                            }
                        });
                    } catch (Exception exception) {
                        SwingUtilities.invokeLater(() -> {
                            try {
                                long failureKey = 6427236464399L;
                                Object[] failureArgs = ReflectionHelper.args(exception);
                                Method failureMethod = ReflectionHelper.method(8595328066887516714L, failureKey);
                                try {
                                    failureMethod.invoke(failure, failureArgs);
                                } catch (InvocationTargetException failureError) {
                                    throw failureError.getTargetException();
                                }
                            } catch (Throwable t) {
                                throw sneakyThrow(t);
                            }
                        });
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            });
            Method method = ReflectionHelper.method(-6361972516758336991L, licenseConfig);
            try {
                method.invoke(application, runArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Decodes and caches an entry of the encoded string table
    private static String decode(int index, int seedKey, int key) {
        int slot = (index ^ key ^ 0xffffd552) & 0xffff;
        if (decoded[slot] == null) {
            char[] chars = encoded[slot].toCharArray();
            int seed;
            switch (chars[0] & 0xff) {
                case 0: seed = 76; break;
                case 1: seed = 225; break;
                case 2: seed = 89; break;
                case 3: seed = 78; break;
                case 4: seed = 22; break;
                case 5: seed = 69; break;
                case 6: seed = 15; break;
                case 7: seed = 222; break;
                case 8: seed = 204; break;
                case 9: seed = 51; break;
                case 10: seed = 148; break;
                case 11: seed = 2; break;
                case 12: seed = 1; break;
                case 13: seed = 77; break;
                case 14: seed = 133; break;
                case 15: seed = 25; break;
                case 16: seed = 226; break;
                case 17: seed = 47; break;
                case 18: seed = 79; break;
                case 19: seed = 112; break;
                case 20: seed = 207; break;
                case 21: seed = 39; break;
                case 22: seed = 196; break;
                case 23: seed = 251; break;
                case 24: seed = 215; break;
                case 25: seed = 173; break;
                case 26: seed = 181; break;
                case 27: seed = 249; break;
                case 28: seed = 184; break;
                case 29: seed = 129; break;
                case 30: seed = 4; break;
                case 31: seed = 116; break;
                case 32: seed = 17; break;
                case 33: seed = 119; break;
                case 34: seed = 209; break;
                case 35: seed = 135; break;
                case 36: seed = 221; break;
                case 37: seed = 3; break;
                case 38: seed = 34; break;
                case 39: seed = 21; break;
                case 40: seed = 140; break;
                case 41: seed = 24; break;
                case 42: seed = 107; break;
                case 43: seed = 118; break;
                case 44: seed = 189; break;
                case 45: seed = 176; break;
                case 46: seed = 81; break;
                case 47: seed = 144; break;
                case 48: seed = 191; break;
                case 49: seed = 87; break;
                case 50: seed = 192; break;
                case 51: seed = 158; break;
                case 52: seed = 242; break;
                case 53: seed = 33; break;
                case 54: seed = 30; break;
                case 55: seed = 237; break;
                case 56: seed = 56; break;
                case 57: seed = 255; break;
                case 58: seed = 168; break;
                case 59: seed = 46; break;
                case 60: seed = 109; break;
                case 61: seed = 203; break;
                case 62: seed = 228; break;
                case 63: seed = 166; break;
                case 64: seed = 165; break;
                case 65: seed = 175; break;
                case 66: seed = 6; break;
                case 67: seed = 219; break;
                case 68: seed = 90; break;
                case 69: seed = 172; break;
                case 70: seed = 216; break;
                case 71: seed = 240; break;
                case 72: seed = 106; break;
                case 73: seed = 234; break;
                case 74: seed = 131; break;
                case 75: seed = 162; break;
                case 76: seed = 26; break;
                case 77: seed = 227; break;
                case 78: seed = 0; break;
                case 79: seed = 214; break;
                case 80: seed = 231; break;
                case 81: seed = 13; break;
                case 82: seed = 145; break;
                case 83: seed = 190; break;
                case 84: seed = 68; break;
                case 85: seed = 177; break;
                case 86: seed = 75; break;
                case 87: seed = 19; break;
                case 88: seed = 71; break;
                case 89: seed = 238; break;
                case 90: seed = 186; break;
                case 91: seed = 141; break;
                case 92: seed = 161; break;
                case 93: seed = 42; break;
                case 94: seed = 178; break;
                case 95: seed = 123; break;
                case 96: seed = 94; break;
                case 97: seed = 205; break;
                case 98: seed = 137; break;
                case 99: seed = 243; break;
                case 100: seed = 103; break;
                case 101: seed = 193; break;
                case 102: seed = 142; break;
                case 103: seed = 185; break;
                case 104: seed = 63; break;
                case 105: seed = 72; break;
                case 106: seed = 27; break;
                case 107: seed = 111; break;
                case 108: seed = 50; break;
                case 109: seed = 88; break;
                case 110: seed = 11; break;
                case 111: seed = 245; break;
                case 112: seed = 126; break;
                case 113: seed = 105; break;
                case 114: seed = 102; break;
                case 115: seed = 182; break;
                case 116: seed = 110; break;
                case 117: seed = 96; break;
                case 118: seed = 52; break;
                case 119: seed = 104; break;
                case 120: seed = 20; break;
                case 121: seed = 223; break;
                case 122: seed = 254; break;
                case 123: seed = 61; break;
                case 124: seed = 155; break;
                case 125: seed = 138; break;
                case 126: seed = 252; break;
                case 127: seed = 23; break;
                case 128: seed = 239; break;
                case 129: seed = 150; break;
                case 130: seed = 248; break;
                case 131: seed = 174; break;
                case 132: seed = 70; break;
                case 133: seed = 59; break;
                case 134: seed = 95; break;
                case 135: seed = 84; break;
                case 136: seed = 179; break;
                case 137: seed = 92; break;
                case 138: seed = 127; break;
                case 139: seed = 28; break;
                case 140: seed = 5; break;
                case 141: seed = 180; break;
                case 142: seed = 82; break;
                case 143: seed = 32; break;
                case 144: seed = 187; break;
                case 145: seed = 10; break;
                case 146: seed = 183; break;
                case 147: seed = 164; break;
                case 148: seed = 132; break;
                case 149: seed = 36; break;
                case 150: seed = 58; break;
                case 151: seed = 200; break;
                case 152: seed = 8; break;
                case 153: seed = 31; break;
                case 154: seed = 40; break;
                case 155: seed = 146; break;
                case 156: seed = 224; break;
                case 157: seed = 66; break;
                case 158: seed = 136; break;
                case 159: seed = 212; break;
                case 160: seed = 35; break;
                case 161: seed = 53; break;
                case 162: seed = 218; break;
                case 163: seed = 43; break;
                case 164: seed = 100; break;
                case 165: seed = 128; break;
                case 166: seed = 217; break;
                case 167: seed = 99; break;
                case 168: seed = 80; break;
                case 169: seed = 37; break;
                case 170: seed = 151; break;
                case 171: seed = 113; break;
                case 172: seed = 108; break;
                case 173: seed = 167; break;
                case 174: seed = 199; break;
                case 175: seed = 143; break;
                case 176: seed = 210; break;
                case 177: seed = 213; break;
                case 178: seed = 114; break;
                case 179: seed = 139; break;
                case 180: seed = 14; break;
                case 181: seed = 194; break;
                case 182: seed = 7; break;
                case 183: seed = 157; break;
                case 184: seed = 149; break;
                case 185: seed = 247; break;
                case 186: seed = 121; break;
                case 187: seed = 197; break;
                case 188: seed = 220; break;
                case 189: seed = 160; break;
                case 190: seed = 38; break;
                case 191: seed = 67; break;
                case 192: seed = 55; break;
                case 193: seed = 163; break;
                case 194: seed = 159; break;
                case 195: seed = 29; break;
                case 196: seed = 83; break;
                case 197: seed = 41; break;
                case 198: seed = 85; break;
                case 199: seed = 74; break;
                case 200: seed = 188; break;
                case 201: seed = 170; break;
                case 202: seed = 201; break;
                case 203: seed = 57; break;
                case 204: seed = 12; break;
                case 205: seed = 9; break;
                case 206: seed = 98; break;
                case 207: seed = 211; break;
                case 208: seed = 64; break;
                case 209: seed = 171; break;
                case 210: seed = 93; break;
                case 211: seed = 206; break;
                case 212: seed = 246; break;
                case 213: seed = 147; break;
                case 214: seed = 65; break;
                case 215: seed = 195; break;
                case 216: seed = 208; break;
                case 217: seed = 235; break;
                case 218: seed = 60; break;
                case 219: seed = 134; break;
                case 220: seed = 230; break;
                case 221: seed = 97; break;
                case 222: seed = 91; break;
                case 223: seed = 16; break;
                case 224: seed = 54; break;
                case 225: seed = 244; break;
                case 226: seed = 236; break;
                case 227: seed = 152; break;
                case 228: seed = 169; break;
                case 229: seed = 120; break;
                case 230: seed = 45; break;
                case 231: seed = 198; break;
                case 232: seed = 44; break;
                case 233: seed = 250; break;
                case 234: seed = 122; break;
                case 235: seed = 18; break;
                case 236: seed = 253; break;
                case 237: seed = 153; break;
                case 238: seed = 232; break;
                case 239: seed = 73; break;
                case 240: seed = 49; break;
                case 241: seed = 115; break;
                case 242: seed = 62; break;
                case 243: seed = 101; break;
                case 244: seed = 130; break;
                case 245: seed = 229; break;
                case 246: seed = 233; break;
                case 247: seed = 124; break;
                case 248: seed = 117; break;
                case 249: seed = 156; break;
                case 250: seed = 241; break;
                case 251: seed = 86; break;
                case 252: seed = 48; break;
                case 253: seed = 202; break;
                case 254: seed = 125; break;
                default: seed = 154; break;
            }
            int mixed = seedKey ^ key;
            int evenKey = (mixed & 0xff) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int j = 0; j < chars.length; j++) {
                if (j % 2 == 0) {
                    chars[j] = (char) (chars[j] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[j]) & 0xff;
                } else {
                    chars[j] = (char) (chars[j] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[j]) & 0xff;
                }
            }
            decoded[slot] = new String(chars).intern();
        }
        return decoded[slot];
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
