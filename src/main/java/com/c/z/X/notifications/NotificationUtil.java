package com.c.z.X.notifications;

import com.plugin.ide.core.Coroutines;
import com.c.z.X.idle.LinkAction;
import com.c.z.X.idle.NotificationData;
import com.c.z.X.idle.NotificationLevel;
import com.c.z.X.idle.ReflectionHelper;
import com.intellij.diagnostic.LoadingState;
import com.intellij.ide.AppLifecycleListener;
import com.intellij.ide.BrowserUtil;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationAction;
import com.intellij.notification.NotificationDisplayType;
import com.intellij.notification.NotificationType;
import com.intellij.notification.Notifications;
import com.intellij.notification.NotificationsConfiguration;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.util.JDOMUtil;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.ui.EdtInvocationManager;
import com.jetbrains.entity.cW;

import java.awt.KeyboardFocusManager;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jetbrains.annotations.NotNull;

public final class NotificationUtil {

    private static String[] encodedStrings;
    private static String[] decodedStrings;

    public static void postNotification(@NlsContexts.NotificationTitle String title, @NlsContexts.NotificationContent char base,
            char mid, @NlsContexts.NotificationContent String message, int salt, NotificationType notType) {
        long key = ((long)base << 48 | (long)mid << 48 >>> 16 | (long)salt << 32 >>> 32) ^ 0x19be7478d3e3L;
        int guard = ExecutionGuard.mode();
        NotificationData notificationData = parseNotification(key, title, message);
        if ((guard != 0) || notificationData != null) {
            NotificationLevel level = notificationData.getLevel();
            String dataTitle = notificationData.getTitle();
            String dataContent = notificationData.getContent();
            NotificationType type = (guard == 0 && level == null) ? notType : level.toNotificationType();
            postNotification(dataTitle, dataContent, type,
                    (notification) -> {
                try {
                    long actionsKey = 66917059579934L;
                    int guard2 = ExecutionGuard.mode();
                    Collection actions = notificationData.getActions();
                    Object[] iteratorArgs = ReflectionHelper.noArgs();
                    Method iteratorMethod = ReflectionHelper.resolve(-3445292977831283633L, actionsKey);
                    Iterator iterator;
                    try {
                        iterator = (Iterator) iteratorMethod.invoke(actions, iteratorArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }

                    while(true) {
                        Object[] hasNextArgs = ReflectionHelper.noArgs();
                        Method hasNextMethod = ReflectionHelper.resolve(-3444723167657444801L, actionsKey);
                        boolean hasNext;
                        try {
                            hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        if (!hasNext) {
                            break;
                        }

                        Object[] nextArgs = ReflectionHelper.noArgs();
                        Method nextMethod = ReflectionHelper.resolve(-3445789369472424239L, actionsKey);
                        Object next;
                        try {
                            next = nextMethod.invoke(iterator, nextArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }

                        LinkAction action = (LinkAction)next;
                        Notification withAction = notification.addAction(NotificationAction.createSimple(() -> action.getText(), () -> {
                            BrowserUtil.browse(action.getUrl());
                        }));
                        if (guard2 != 0) {
                            return withAction;
                        }
                    }
                    return notification;
                } catch (Throwable ex) {
                    throw sneakyThrow(ex);
                }
            });
        } else {
            postNotification(title, message, notType, (n) -> n);
        }
    }

    public static void postNotification(@NlsContexts.NotificationTitle String title,
        @NlsContexts.NotificationContent String content, NotificationType notificationType, Function<? super Notification, ? extends Notification> actionProvider) {
        runWhenAppReady((application) -> {
            try {
                long key = 71282286914134L;
                String payloadTag = decodeString(-1285272420 + -(char) -28076, 1285272420 + 28139, (int)key);
                NotificationsConfiguration.getNotificationsConfiguration().register(
                    decodeString(-1285272420 + -(char) -28079, 1285272420 + (char) -26768, (int)key),
                    NotificationDisplayType.STICKY_BALLOON);
                Object[] applyArgs = ReflectionHelper.pack(new NotificationPayload(decodeString(-1285272420 + -(char) -28079,
                        1285272420 + (char) -26768, (int)key), title, content, notificationType, payloadTag));
                Method applyMethod = ReflectionHelper.resolve(-1557273263675276342L, key);
                Object notification;
                try {
                    notification = applyMethod.invoke(actionProvider, applyArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                Notifications.Bus.notify((Notification) notification);
            } catch (Throwable ex) {
                throw sneakyThrow(ex);
            }
        });
    }

    public static void scheduleLater(Consumer<? super AccountRecord> task, Runnable fallback) {
        runWhenAppReady(new ConsumerTask(task, fallback));
    }

    public static void runWhenAppReady(@NotNull AppReadyCallback task) {
        int flag = ExecutionGuard.flag();
        if (flag != 0 && task == null) {
            throwArgumentError(0);
        }

        SwingUtilities.invokeLater(() -> {
            long key = 0x4cf5b168cbfdL ^ 0x5a9b6feede61L;
            int retryFlag = ExecutionGuard.flag();
            Application app = ApplicationManager.getApplication();
            if ((retryFlag == 0) || app == null || !LoadingState.APP_READY.isOccurred()) {
                Coroutines.schedule(app == null ? 3000L : 100L, key, () -> {
                    runWhenAppReady(task);
                });
                if (retryFlag != 0) {
                    return;
                }
            }

            if (app.isDisposed()) {
                task.onDisposed();
                if (retryFlag != 0) {
                    return;
                }
            }

            task.onReady(app);
        });
    }

    public static void runAsync(@NotNull char keyHigh, @NotNull Runnable task, char keyMid, int keyLow) {
        try {
            long key = (long)keyHigh << 48 | (long)keyMid << 48 >>> 16 | (long)keyLow << 32 >>> 32;
            int flag = ExecutionGuard.flag();
            if (task == null) {
                throwArgumentError(1);
            }

            if (!LoadingState.APP_READY.isOccurred() || ApplicationManager.getApplication() == null) {
                ScheduledExecutorService scheduler = AppExecutorUtil.getAppScheduledExecutorService();
                Object[] scheduleArgs = ReflectionHelper.pack((Runnable) () -> {
                    long retryKey = 0x65192683a5f2L ^ 0x642ddd4abe05L;
                    runAsync((char) (int) (retryKey >>> 48), task, (char) (int) (retryKey << 16 >>> 48), (int) (retryKey << 32 >>> 32));
                }, 3000L, TimeUnit.MILLISECONDS);
                Method scheduleMethod = ReflectionHelper.resolve(2001110099005051307L, key);
                try {
                    scheduleMethod.invoke(scheduler, scheduleArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                if (flag != 0) {
                    return;
                }
            }

            ExecutorService executor = AppExecutorUtil.getAppExecutorService();
            Object[] executeArgs = ReflectionHelper.pack(task);
            Method executeMethod = ReflectionHelper.resolve(1995577100772368611L, key);
            try {
                executeMethod.invoke(executor, executeArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    public static void runWhenReady(@NotNull final Runnable task, long key) {
        key ^= 0x58325fd0fb8aL;
        int guard = ExecutionGuard.mode();
        if (task == null) {
            throwArgumentError(2);
        }

        if (!LoadingState.APP_READY.isOccurred() || (guard == 0) && ApplicationManager.getApplication() == null) {
            Coroutines.schedule(3000L, key, () -> {
                runWhenReady(task, 0x777cc01b487dL ^ 0x3920414da66bL);
            });
        } else {
            Application app = ApplicationManager.getApplication();
            if ((guard == 0) && app.isDisposed()) {
                task.run();
            } else {
                app.getMessageBus().simpleConnect().subscribe(AppLifecycleListener.TOPIC, new AppReadyListener(task));
            }
        }
    }

    public static boolean invokeAndWaitSafely(long key, Runnable productionCode) {
        try {
            cW result = new cW<>(Boolean.TRUE);
            EdtInvocationManager.invokeAndWaitIfNeeded((Runnable) () -> {
                try {
                    long key2 = 37704062648928L;
                    int guard = ExecutionGuard.mode();
                    Application app = ApplicationManager.getApplication();
                    if (app != null && ModalityState.current().dominates(ModalityState.nonModal())) {
                        Object[] setArgs = ReflectionHelper.pack(Boolean.FALSE);
                        Method setMethod = ReflectionHelper.resolve(-4456510126189929538L, key2);
                        try {
                            setMethod.invoke(result, setArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        if (guard == 0) {
                            return;
                        }
                    }

                    productionCode.run();
                } catch (Throwable ex) {
                    throw sneakyThrow(ex);
                }
            });
            Object[] getArgs = ReflectionHelper.noArgs();
            Method getMethod = ReflectionHelper.resolve(-591254489460166919L, key);
            Object value;
            try {
                value = getMethod.invoke(result, getArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            return (Boolean) value;
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    private static NotificationData parseNotification(@NlsContexts.NotificationTitle long key, @NlsContexts.NotificationTitle String title, String message) {
        @NlsSafe int guard = ExecutionGuard.mode();

        try {
            @NlsSafe Element root = JDOMUtil.load(message);
            if (decodeString(-1832227530 - -(char) -16247, -1832227530 - -(char) -23567, (int)key).equals(root.getName())) {
                Namespace namespace = root.getNamespace();
                String primaryText = root.getChildText(decodeString(-1832227530 - -(char) -16248, 1832227530 - (char) -9473,
                        (int)key), namespace);
                String titleString = primaryText;
                if (guard == 0) {
                    if (primaryText == null) {
                        return null;
                    }
                    titleString = root.getChildText(decodeString(-1832227530 - -(char) -16253, 1832227530 - (char) -2070, (int)key),
                            namespace);
                }

                String type = root.getChildText(decodeString(-1832227530 - -(char) -16254, 1832096460 + (char) -4328,
                        (int)key), namespace);
                NotificationLevel level;
                if ((guard == 0) && decodeString(-1832227530 - -(char) -16251, 1832227530 - (char) -5732, (int)key).equals(type)) {
                    level = NotificationLevel.ERR;
                } else if ((guard == 0) && decodeString(-1832227530 - -(char) -16252, 1832096460 + (char) -608, (int)key).equals(type)) {
                    level = NotificationLevel.WARN;
                } else if ((guard == 0) && decodeString(-1832227530 - -(char) -16257, -1832227530 - -(char) -5939, (int)key).equals(type)) {
                    level = NotificationLevel.INFO;
                } else {
                    level = null;
                }

                Element paramsElement = root.getChild(decodeString(-1832227530 - -(char) -16258, 1832227530 - (char) -27581,
                        (int)key), namespace);
                List searchParams;
                collect:
                {
                    if (paramsElement != null) {
                        searchParams = new ArrayList<>();
                        List children = paramsElement.getChildren(decodeString(-1832227530 - -(char) -16255, -1832227530 - -(char) -14126,
                                (int)key), namespace);
                        Object[] iteratorArgs = ReflectionHelper.noArgs();
                        Method iteratorMethod = ReflectionHelper.resolve(9048573136080571957L, key);
                        Iterator iterator;
                        try {
                            iterator = (Iterator) iteratorMethod.invoke(children, iteratorArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }

                        while(true) {
                            Object[] hasNextArgs = ReflectionHelper.noArgs();
                            Method hasNextMethod = ReflectionHelper.resolve(9043694671760693135L, key);
                            boolean hasNext;
                            try {
                                hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                            } catch (InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                            if (!hasNext) {
                                break;
                            }

                            Object[] nextArgs = ReflectionHelper.noArgs();
                            Method nextMethod = ReflectionHelper.resolve(9051762701274762081L, key);
                            Object next;
                            try {
                                next = nextMethod.invoke(iterator, nextArgs);
                            } catch (InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }

                            Element param = (Element)next;
                            String name = param.getChildText(decodeString(-1832227530 - -(char) -16256, -1832227530 - -(char) -12591,
                                    (int)key), namespace);
                            if (guard != 0) {
                                break collect;
                            }
                            if (name == null) {
                                continue;
                            }

                            String value = param.getChildText(decodeString(-1832227530 - -(char) -16261, -1832227530 - -(char) -9373,
                                    (int)key), namespace);
                            if (value != null) {
                                Object[] addArgs = ReflectionHelper.pack(new NameValuePair(name, value));
                                Method addMethod = ReflectionHelper.resolve(9050396626637117023L, key);
                                try {
                                    addMethod.invoke(searchParams, addArgs);
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                            }
                        }

                        if (guard == 0) {
                            break collect;
                        }
                    }

                    Object[] emptyArgs = ReflectionHelper.noArgs();
                    Method emptyListMethod = ReflectionHelper.resolve(9050154837519629107L, key);
                    try {
                        searchParams = (List) emptyListMethod.invoke(null, emptyArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }

                return new ParsedNotification(level, titleString, title, primaryText, searchParams);
            }

            return null;
        } catch (Throwable ex) {
            return null;
        }
    }

    private static void throwArgumentError(int code) {
        long key = 85573750205385L;
        int guard = ExecutionGuard.mode();
        String format = decodeString(821808900 + 11473, 821808900 - 4125, (int)key);
        Object[] args = new Object[3];
        args[0] = decodeString(821808900 + 11462, -821808900 - -8776, (int)key);
        args[1] = decodeString(821808900 + 11463, 821808900 - 1127, (int)key);
        if (guard == 0) {
            switch (code) {
                case 1:
                    args[2] = decodeString(821808900 + 11461, 821808900 + 11088, (int)key);
                    break;
                case 2:
                    args[2] = decodeString(821808900 + 11466, -821808900 - 12241, (int)key);
                    break;
                default:
                    args[2] = decodeString(821808900 + 11460, 821808900 - 15716, (int)key);
                    break;
            }
        }

        String msg = String.format(format, args);
        throw new IllegalArgumentException(msg);
    }

    private static Throwable passThrough(Throwable exception) {
        return exception;
    }

    public static void applyFocusTraversalKeys(JTextArea textArea, long key) {
        try {
            Object[] forwardArgs = ReflectionHelper.pack(KeyStroke.getKeyStroke(decodeString(-1304670780 - -(char) -2334,
                    -1304670780 - -(char) -18262, (int)key)));
            Method forMethod = ReflectionHelper.resolve(1509771636110889094L, key);
            Set forwardTraversalKeys;
            try {
                forwardTraversalKeys = (Set) forMethod.invoke(null, forwardArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }

            textArea.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, forwardTraversalKeys);
            Object[] backWardArgs = ReflectionHelper.pack(KeyStroke.getKeyStroke(decodeString(-1304670780 - -(char) -2333,
                    -1304670780 - -(char) -1679, (int)key)));
            Method backMethod = ReflectionHelper.resolve(1509771636110889094L, key);
            Set backWardTraversalKeys;
            try {
                backWardTraversalKeys = (Set) backMethod.invoke(null, backWardArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            textArea.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, backWardTraversalKeys);
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    static {
        // Unpacks the encrypted string table that decodeString reads from
        String[] strings = new String[21];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u000b';
        int position = -1;

        nextChunk:
        while(packedLength > 0) {
            int chunkKey = 9;
            position++;
            String chunk = packed.substring(position, position + chunkLength);
            int stage = -1;

            while(true) {
                char[] chars = chunk.toCharArray();
                int index = 0;
                do {
                    int mask;
                    switch(index % 7) {
                    case 0:
                        mask = 39;
                        break;
                    case 1:
                        mask = 114;
                        break;
                    case 2:
                        mask = 91;
                        break;
                    case 3:
                        mask = 51;
                        break;
                    case 4:
                        mask = 9;
                        break;
                    case 5:
                        mask = 95;
                        break;
                    default:
                        mask = 41;
                        break;
                    }

                    chars[index] = (char)(chars[index] ^ (chunkKey ^ mask));
                    index++;
                } while(index < chars.length);

                String decoded = (new String(chars)).intern();
                if (stage == 0) {
                    strings[count++] = decoded;
                    if ((position += chunkLength) < packedLength) {
                        chunkLength = packed.charAt(position);
                    } else {
                        encodedStrings = strings;
                        decodedStrings = new String[21];
                        break nextChunk;
                    }
                } else {
                    strings[count++] = decoded;
                    if ((position += chunkLength) < packedLength) {
                        chunkLength = packed.charAt(position);
                        continue nextChunk;
                    }

                    packed = "";
                    packedLength = "".length();
                    chunkLength = '\'';
                    position = -1;
                }

                chunkKey = 102;
                position++;
                chunk = packed.substring(position, position + chunkLength);
                stage = 0;
            }
        }
    }

    private static String decodeString(int arrayIndex, int seed, int cipher) {
        int stringHash = (arrayIndex ^ cipher ^ 0x5013) & 0xffff;

        // Each string is decoded once and then served from the cache
        if (decodedStrings[stringHash] == null) {
            char[] data = encodedStrings[stringHash].toCharArray();
            int shift;

            switch (data[0] & 0xff) {
                case 0: shift = 200; break;
                case 1: shift = 182; break;
                case 2: shift = 90; break;
                case 3: shift = 12; break;
                case 4: shift = 87; break;
                case 5: shift = 109; break;
                case 6: shift = 38; break;
                case 7: shift = 56; break;
                case 8: shift = 19; break;
                case 9: shift = 156; break;
                case 10: shift = 204; break;
                case 11: shift = 20; break;
                case 12: shift = 189; break;
                case 13: shift = 27; break;
                case 14: shift = 148; break;
                case 15: shift = 60; break;
                case 16: shift = 151; break;
                case 17: shift = 253; break;
                case 18: shift = 177; break;
                case 19: shift = 31; break;
                case 20: shift = 225; break;
                case 21: shift = 186; break;
                case 22: shift = 98; break;
                case 23: shift = 59; break;
                case 24: shift = 159; break;
                case 25: shift = 222; break;
                case 26: shift = 144; break;
                case 27: shift = 203; break;
                case 28: shift = 39; break;
                case 29: shift = 120; break;
                case 30: shift = 132; break;
                case 31: shift = 207; break;
                case 32: shift = 185; break;
                case 33: shift = 180; break;
                case 34: shift = 0; break;
                case 35: shift = 73; break;
                case 36: shift = 89; break;
                case 37: shift = 137; break;
                case 38: shift = 197; break;
                case 39: shift = 250; break;
                case 40: shift = 183; break;
                case 41: shift = 167; break;
                case 42: shift = 201; break;
                case 43: shift = 174; break;
                case 44: shift = 168; break;
                case 45: shift = 80; break;
                case 46: shift = 114; break;
                case 47: shift = 54; break;
                case 48: shift = 229; break;
                case 49: shift = 40; break;
                case 50: shift = 220; break;
                case 51: shift = 152; break;
                case 52: shift = 71; break;
                case 53: shift = 111; break;
                case 54: shift = 205; break;
                case 55: shift = 170; break;
                case 56: shift = 86; break;
                case 57: shift = 78; break;
                case 58: shift = 228; break;
                case 59: shift = 125; break;
                case 60: shift = 133; break;
                case 61: shift = 96; break;
                case 62: shift = 55; break;
                case 63: shift = 83; break;
                case 64: shift = 175; break;
                case 65: shift = 26; break;
                case 66: shift = 210; break;
                case 67: shift = 115; break;
                case 68: shift = 146; break;
                case 69: shift = 47; break;
                case 70: shift = 238; break;
                case 71: shift = 79; break;
                case 72: shift = 101; break;
                case 73: shift = 42; break;
                case 74: shift = 178; break;
                case 75: shift = 81; break;
                case 76: shift = 58; break;
                case 77: shift = 141; break;
                case 78: shift = 18; break;
                case 79: shift = 75; break;
                case 80: shift = 104; break;
                case 81: shift = 163; break;
                case 82: shift = 223; break;
                case 83: shift = 74; break;
                case 84: shift = 13; break;
                case 85: shift = 124; break;
                case 86: shift = 240; break;
                case 87: shift = 62; break;
                case 88: shift = 63; break;
                case 89: shift = 131; break;
                case 90: shift = 102; break;
                case 91: shift = 239; break;
                case 92: shift = 179; break;
                case 93: shift = 4; break;
                case 94: shift = 199; break;
                case 95: shift = 213; break;
                case 96: shift = 35; break;
                case 97: shift = 126; break;
                case 98: shift = 43; break;
                case 99: shift = 234; break;
                case 100: shift = 128; break;
                case 101: shift = 82; break;
                case 102: shift = 16; break;
                case 103: shift = 7; break;
                case 104: shift = 187; break;
                case 105: shift = 9; break;
                case 106: shift = 232; break;
                case 107: shift = 129; break;
                case 108: shift = 251; break;
                case 109: shift = 211; break;
                case 110: shift = 196; break;
                case 111: shift = 173; break;
                case 112: shift = 68; break;
                case 113: shift = 92; break;
                case 114: shift = 113; break;
                case 115: shift = 209; break;
                case 116: shift = 121; break;
                case 117: shift = 67; break;
                case 118: shift = 30; break;
                case 119: shift = 136; break;
                case 120: shift = 1; break;
                case 121: shift = 34; break;
                case 122: shift = 25; break;
                case 123: shift = 215; break;
                case 124: shift = 219; break;
                case 125: shift = 164; break;
                case 126: shift = 100; break;
                case 127: shift = 117; break;
                case 128: shift = 122; break;
                case 129: shift = 85; break;
                case 130: shift = 157; break;
                case 131: shift = 84; break;
                case 132: shift = 94; break;
                case 133: shift = 5; break;
                case 134: shift = 191; break;
                case 135: shift = 127; break;
                case 136: shift = 255; break;
                case 137: shift = 216; break;
                case 138: shift = 76; break;
                case 139: shift = 226; break;
                case 140: shift = 6; break;
                case 141: shift = 77; break;
                case 142: shift = 65; break;
                case 143: shift = 241; break;
                case 144: shift = 69; break;
                case 145: shift = 169; break;
                case 146: shift = 140; break;
                case 147: shift = 22; break;
                case 148: shift = 64; break;
                case 149: shift = 95; break;
                case 150: shift = 23; break;
                case 151: shift = 57; break;
                case 152: shift = 248; break;
                case 153: shift = 181; break;
                case 154: shift = 118; break;
                case 155: shift = 224; break;
                case 156: shift = 17; break;
                case 157: shift = 161; break;
                case 158: shift = 176; break;
                case 159: shift = 202; break;
                case 160: shift = 97; break;
                case 161: shift = 41; break;
                case 162: shift = 139; break;
                case 163: shift = 119; break;
                case 164: shift = 134; break;
                case 165: shift = 154; break;
                case 166: shift = 145; break;
                case 167: shift = 193; break;
                case 168: shift = 217; break;
                case 169: shift = 198; break;
                case 170: shift = 252; break;
                case 171: shift = 130; break;
                case 172: shift = 53; break;
                case 173: shift = 188; break;
                case 174: shift = 195; break;
                case 175: shift = 15; break;
                case 176: shift = 105; break;
                case 177: shift = 2; break;
                case 178: shift = 194; break;
                case 179: shift = 99; break;
                case 180: shift = 48; break;
                case 181: shift = 218; break;
                case 182: shift = 233; break;
                case 183: shift = 142; break;
                case 184: shift = 21; break;
                case 185: shift = 45; break;
                case 186: shift = 206; break;
                case 187: shift = 192; break;
                case 188: shift = 231; break;
                case 189: shift = 46; break;
                case 190: shift = 28; break;
                case 191: shift = 32; break;
                case 192: shift = 88; break;
                case 193: shift = 36; break;
                case 194: shift = 14; break;
                case 195: shift = 237; break;
                case 196: shift = 116; break;
                case 197: shift = 70; break;
                case 198: shift = 155; break;
                case 199: shift = 106; break;
                case 200: shift = 246; break;
                case 201: shift = 166; break;
                case 202: shift = 135; break;
                case 203: shift = 158; break;
                case 204: shift = 123; break;
                case 205: shift = 10; break;
                case 206: shift = 107; break;
                case 207: shift = 72; break;
                case 208: shift = 147; break;
                case 209: shift = 244; break;
                case 210: shift = 243; break;
                case 211: shift = 44; break;
                case 212: shift = 52; break;
                case 213: shift = 49; break;
                case 214: shift = 184; break;
                case 215: shift = 160; break;
                case 216: shift = 112; break;
                case 217: shift = 162; break;
                case 218: shift = 91; break;
                case 219: shift = 50; break;
                case 220: shift = 149; break;
                case 221: shift = 8; break;
                case 222: shift = 66; break;
                case 223: shift = 212; break;
                case 224: shift = 236; break;
                case 225: shift = 171; break;
                case 226: shift = 190; break;
                case 227: shift = 61; break;
                case 228: shift = 110; break;
                case 229: shift = 221; break;
                case 230: shift = 165; break;
                case 231: shift = 29; break;
                case 232: shift = 249; break;
                case 233: shift = 93; break;
                case 234: shift = 208; break;
                case 235: shift = 153; break;
                case 236: shift = 3; break;
                case 237: shift = 108; break;
                case 238: shift = 235; break;
                case 239: shift = 33; break;
                case 240: shift = 150; break;
                case 241: shift = 138; break;
                case 242: shift = 242; break;
                case 243: shift = 51; break;
                case 244: shift = 11; break;
                case 245: shift = 143; break;
                case 246: shift = 230; break;
                case 247: shift = 254; break;
                case 248: shift = 245; break;
                case 249: shift = 227; break;
                case 250: shift = 247; break;
                case 251: shift = 172; break;
                case 252: shift = 103; break;
                case 253: shift = 37; break;
                case 254: shift = 214; break;
                default: shift = 24; break;
            }

            int mixed = seed ^ cipher;
            int k1 = (mixed & 0xff) - shift;
            if (k1 < 0) {
                k1 += 256;
            }
            int k2 = ((mixed & 0xffff) >>> 8) - shift;
            if (k2 < 0) {
                k2 += 256;
            }
            for (int i = 0; i < data.length; i++) {
                if (i % 2 == 0) {
                    data[i] = (char)(data[i] ^ k1);
                    k1 = ((k1 >>> 3 | k1 << 5) ^ data[i]) & 0xff;
                } else {
                    data[i] = (char)(data[i] ^ k2);
                    k2 = ((k2 >>> 3 | k2 << 5) ^ data[i]) & 0xff;
                }
            }

            decodedStrings[stringHash] = new String(data).intern();
        }
        return decodedStrings[stringHash];
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T)t;
    }
}
