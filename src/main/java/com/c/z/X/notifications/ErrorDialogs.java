/*
 * Shows license problems to the user through modal IDE dialogs and builds the text lines that
 * describe a license's state. Each dialog method picks its title, message and button captions from
 * a static table of encoded strings through decodeString, formats them with MessageFormatter, and
 * shows them with Messages; most wrap this in EdtInvocationManager.invokeAndWaitIfNeeded and pass
 * the pressed button index back through a Ref. Button choices turn into browser launches using
 * URLs supplied by the shared DialogHost. collectReportLines works on a CacheValue, splitting on
 * whether it is an ExtendedLicense, and calls methods located through ReflectionHelper to assemble
 * the returned list. rethrow lets checked failures from those reflective calls pass through the
 * undeclared interface method.
 */
package com.c.z.X.notifications;

import com.vendor.license.model.CacheValue;
import com.vendor.plugin.core.AssetId;
import com.vendor.plugin.licensing.ErrorReporter;
import com.vendor.plugin.core.MessageFormatter;
import com.c.z.X.idle.AnnotatedItem;
import com.c.z.X.idle.CacheException;
import com.c.z.X.idle.CertificateChecker;
import com.c.z.X.idle.DateRequest;
import com.c.z.X.idle.ExtendedLicense;
import com.c.z.X.idle.ReflectionHelper;
import com.c.z.X.idle.ValueRequest;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.nls.NlsMessages;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.ui.EdtInvocationManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;

/**
 * Implementation of {@link ErrorReporter} that reports license problems in dialogs.
 */
public class ErrorDialogs implements ErrorReporter {

    /**
     * Supplies every URL opened or returned here; it is protected and not final, so subclasses may
     * read or replace it after construction.
     */
    protected DialogHost host;

    /**
     * The host is stored as given, with no null check; the URL-opening paths and getHost depend on
     * it.
     */
    public ErrorDialogs(final DialogHost host) {
        this.host = host;
    }

    /**
     * Shows a single-button error dialog whose title and message take no arguments; the asset id
     * is not used in building the text.
     */
    @Override
    public void showErrorDialog(final AssetId assetId) {
        // invokeAndWaitIfNeeded runs the dialog on the Swing event thread and blocks the caller
        // until it is closed, so callers on any thread see the dialog finish before this method
        // returns.
        EdtInvocationManager.invokeAndWaitIfNeeded(new Runnable() {
            @Override
            public void run() {
                // Narrowed to its low 32 bits when passed to decodeString, where it is combined
                // with the first two arguments to choose and decrypt a table entry.
                final long key = 15718542067944L;
                // JOptionPane.getRootFrame() gives a shared parent frame, so the dialog does not
                // depend on any particular open project window.
                Messages.showMessageDialog(
                        JOptionPane.getRootFrame(),
                        MessageFormatter.format(decodeString(-1038205470 - 17673, 1038205470 + 30706, (int) key), new Object[0]),
                        MessageFormatter.format(decodeString(-1038205470 - 17674, -1038205470 - 26556, (int) key), new Object[0]),
                        Messages.getErrorIcon()
                );
            }
        });
    }

    /**
     * Reports a CacheException in an error dialog, with the failure's text placed into the
     * formatted message.
     */
    @Override
    public void showExceptionDialog(final AssetId assetId, final CacheException e) {
        EdtInvocationManager.invokeAndWaitIfNeeded(new Runnable() {
            @Override
            public void run() {
                final long key = 24094863056945L;
                // Prefers the cause's message when a cause exists, so a wrapping exception shows
                // the underlying failure text; either message may be null, and it is handed to the
                // formatter as is.
                final String message = (e.getCause() == null ? e.getMessage() : e.getCause().getMessage());
                Messages.showMessageDialog(
                        JOptionPane.getRootFrame(),
                        MessageFormatter.format(decodeString(96467520 + (char) -10814, 96467520 + (char) -100, (int) key), message),
                        MessageFormatter.format(decodeString(96467520 + (char) -10813, 96467520 + (char) -6136, (int) key), new Object[0]),
                        Messages.getErrorIcon()
                );
            }
        });
    }

    /**
     * Builds the report lines for a cached license value; ExtendedLicense values get a list
     * assembled line by line, and all other values get one combined string handed to a
     * reflectively located static method whose result is returned.
     */
    @Override
    public List<String> collectReportLines(final AssetId product, final CacheValue value) {
        // Every Throwable, including the targets unwrapped from InvocationTargetException below,
        // is rethrown without being wrapped, so callers see the original exception type.
        try {
            // Narrowed to an int for decodeString and passed whole to ReflectionHelper.findMethod
            // together with each method id.
            final long key = 60656094283500L;
            // Collects the lines of the ExtendedLicense branch; the non-extended branch returns
            // before using it.
            final List<String> summary = new ArrayList<String>();
            // Values that are not ExtendedLicense are reduced to a single string of date text
            // followed by contact text.
            if (!(value instanceof ExtendedLicense)) {
                final StringBuilder builder = new StringBuilder();
                final Date date = value.getDate();
                // When a date exists, at most one date phrase is added: the primary variant, else
                // the secondary variant, else the bare date text, and nothing at all for an
                // AnnotatedItem that uses neither message.
                if (date != null) {
                    // formatDate always uses the English long style, so this text ignores the IDE
                    // locale, unlike the extended branch below.
                    final String dateText = MessageFormatter.format(decodeString(-1728813300 - 12304, -1728813300 - -2151, (int) key),
                            formatDate(date));
                    if (value.usesPrimaryDateMessage()) {
                        builder.append(MessageFormatter.format(decodeString(-1728813300 - 12305, 1728813300 + 1366, (int) key), dateText));
                    } else if (value.usesSecondaryDateMessage()) {
                        builder.append(MessageFormatter.format(decodeString(-1728813300 - 12306, -1728813300 - -3160, (int) key), dateText));
                    } else if (!(value instanceof AnnotatedItem)) {
                        builder.append(dateText);
                    }
                } else if (value.usesUndatedMessage()) {
                    builder.append(MessageFormatter.format(decodeString(-1728813300 - 12307, 1728813300 + 9133, (int) key), new Object[0]));
                }
                final String contact = value.getContact();
                // A null or empty contact adds nothing, so the builder can stay empty and an empty
                // string is passed on.
                if (contact != null && !contact.isEmpty()) {
                    // The separator is added only when date text came first, so a contact-only
                    // result has no leading separator.
                    final boolean hasText = !builder.isEmpty();
                    if (hasText) {
                        builder.append(decodeString(-1728813300 - 12308, -1728813300 - 7070, (int) key));
                    }
                    builder.append(contact);
                    if (hasText && !contact.endsWith("")) {
                        builder.append("");
                    }
                }
                // ReflectionHelper turns the combined string into the argument array for the
                // located method; the method is static, so invoke gets a null receiver.
                final Object[] arguments = ReflectionHelper.toArguments(builder.toString());
                final Method method = ReflectionHelper.findMethod(478377202150370268L, key);
                try {
                    // The located method's return value is taken as the list of lines; the cast is
                    // unchecked, so a different element type would only fail later, when an
                    // element is read.
                    return (List<String>) method.invoke(null, arguments);
                } catch (InvocationTargetException ex) {
                    // Unwraps the reflective wrapper so the located method's own exception reaches
                    // the outer catch and is rethrown unchanged.
                    throw ex.getTargetException();
                }
            }
            // Past this point value is known to be an ExtendedLicense, because the non-extended
            // branch always returns or throws.
            final ExtendedLicense license = (ExtendedLicense) value;
            // The same checker answers both the check request and the date request below.
            final CertificateChecker checkEvaluator = license.getChecker();
            // Only an evaluation equal to Boolean.TRUE adds the line below; null, false or any
            // non-Boolean result skips it.
            final Object evaluate = checkEvaluator.evaluate(new ValueRequest(product.getId(), license.getCheckKey()));
            if (Boolean.TRUE.equals(evaluate)) {
                final Object[] arguments = ReflectionHelper.toArguments(
                        MessageFormatter.format(decodeString(-1728813300 - 12301, -1728813300 - 7023, (int) key), new Object[0]));
                // This method id is invoked on summary with one argument, here and in the two
                // later appends, and its result is not used, so it only changes summary.
                final Method method = ReflectionHelper.findMethod(494048876561837341L, key);
                try {
                    ((Boolean) method.invoke(summary, arguments)).booleanValue();
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            // The value's own date and the date returned by the checker are both required; if
            // either is null, no date line is added.
            final Date certificateDate = value.getDate();
            // The cast assumes the checker answers a DateRequest with a Date or null; any other
            // type throws ClassCastException, which the outer catch rethrows.
            final Date millisecond = (Date) checkEvaluator.evaluate(new DateRequest(product.getId()));

            if (millisecond != null && certificateDate != null) {
                final Date expirationDate = millisecond;
                // Taken at the moment of the call, so the outcome of the comparison below can
                // change between runs with the same license.
                final Date checkDate = new Date();

                final Object[] dateArguments = ReflectionHelper.toArguments(expirationDate);
                final Method compare = ReflectionHelper.findMethod(486021081507426669L, key);
                boolean passed;
                try {
                    // Invokes the located method on the current date with the checker's date as
                    // its argument and reads the Boolean it returns; a null result would throw on
                    // unboxing.
                    passed = (Boolean) compare.invoke(checkDate, dateArguments);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                final String expirationMessage;
                // When the comparison passes, the message shows the value's own date; otherwise it
                // shows the checker's date, each in the IDE's long date style through NlsMessages.
                if (passed) {
                    expirationMessage = MessageFormatter.format(decodeString(-1728813300 - 12302, 1728813300 + 8270, (int) key),
                            NlsMessages.formatDateLong(certificateDate));
                } else {
                    expirationMessage = MessageFormatter.format(decodeString(-1728813300 - 12303, 1728813300 - 1320, (int) key),
                            NlsMessages.formatDateLong(expirationDate));
                }
                // The chosen date message is passed to the same summary method used for the check
                // line above.
                final Object[] arguments = ReflectionHelper.toArguments(expirationMessage);
                final Method method = ReflectionHelper.findMethod(494048876561837341L, key);
                try {
                    method.invoke(summary, arguments);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            // The contact line is added after any check and date lines, so the lines come out in
            // the order check, date, contact.
            final String contact = value.getContact();
            // StringUtil.isEmpty treats null and "" alike, so neither adds a line.
            if (!StringUtil.isEmpty(contact)) {
                final String line = contact.endsWith("") ? contact : contact + "";
                final Object[] arguments = ReflectionHelper.toArguments(line);
                final Method method = ReflectionHelper.findMethod(494048876561837341L, key);
                try {
                    method.invoke(summary, arguments);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            // The whole summary list, even when empty, goes to a static located method whose
            // result becomes the return value.
            final Object[] arguments = ReflectionHelper.toArguments(summary);
            final Method method = ReflectionHelper.findMethod(483950814260949597L, key);
            try {
                return (List<String>) method.invoke(null, arguments);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Asks the user to confirm with a two-button dialog; only button index 0 returns true, while
     * index 1 opens a page in the browser and returns false.
     */
    @Override
    public boolean confirmOpenUrl(final AssetId product, final boolean useProduct, final boolean noEmail) {
        // A Ref carries the button index out of the Runnable, since the anonymous class cannot
        // assign a local of the enclosing method.
        final Ref<Integer> ref = new Ref<Integer>();
        EdtInvocationManager.invokeAndWaitIfNeeded(new Runnable() {
            @Override
            public void run() {
                final long key = 87830828123612L;
                // Both branches call getProductName with the flag's own value, so this equals
                // getProductName(product, useProduct).
                final String productName = (useProduct ? getProductName(product, true) : getProductName(product, false));
                final String title;
                // The title has four variants from the two flags; the message depends on noEmail
                // alone.
                if (useProduct) {
                    if (noEmail) {
                        title = MessageFormatter.format(decodeString(-1253029200 + -(char) -27435, 1253029200 + (char) -15556, (int) key), productName);
                    }
                    else {
                        title = MessageFormatter.format(decodeString(-1253029200 + -(char) -27434, -1253029200 - 22641, (int) key), productName);
                    }
                }
                else {
                    if (noEmail) {
                        title = MessageFormatter.format(decodeString(-1253029200 + -(char) -27433, -1253029200 + -(char) -22525, (int) key), productName);
                    }
                    else {
                        title = MessageFormatter.format(decodeString(-1253029200 + -(char) -27432, -1253029200 + -(char) -30147, (int) key), productName);
                    }
                }

                final String message;
                if (noEmail) {
                    message = MessageFormatter.format(decodeString(-1253029200 + -(char) -27426, -1253029200 + -(char) -29030, (int) key), productName);
                } else {
                    message = MessageFormatter.format(decodeString(-1253029200 + -(char) -27425, 1253029200 + (char) -27210, (int) key), productName);
                }

                // Index 0 is the default button; the index returned by showDialog is stored for
                // use after the dialog closes.
                ref.set(Messages.showDialog(JOptionPane.getRootFrame(), message, title,
                        new String[] {
                                MessageFormatter.format(decodeString(-1253029200 + -(char) -27424, -1253029200 - 26446, (int) key), new Object[0]),
                                MessageFormatter.format(decodeString(-1253029200 + -(char) -27428, -1253029200 + -(char) -30139, (int) key), new Object[0])
                        }, 0, Messages.getErrorIcon()));

            }
        });
        // The Ref is filled here because invokeAndWaitIfNeeded returns only after the Runnable has
        // run.
        boolean browseRequested = ref.get().intValue() == 1;
        if (browseRequested) {
            // With useProduct the product-specific primary URL for the asset id is opened;
            // otherwise the host's general primary URL.
            BrowserUtil.browse(useProduct ? host.getPrimaryProductUrl(product.getId()) : host.getPrimaryUrl());
        }
        // Any index other than 0, including one from closing the dialog without pressing a button,
        // makes this false.
        return ref.get().intValue() == 0;
    }

    /**
     * Shows a three-button dialog; index 0 returns true, index 1 opens a secondary URL and returns
     * false, and index 2 returns false with no other action.
     */
    @Override
    public boolean showOpenUrlDialog(final AssetId assetId, final boolean showProduct, final boolean reminderLeft) {
        final Ref<Integer> ref = new Ref<Integer>();
        EdtInvocationManager.invokeAndWaitIfNeeded(new Runnable() {
            @Override
            public void run() {
                final long key = 92390763301827L;
                final String productName = (showProduct ? getProductName(assetId, true) : getProductName(assetId, false));
                final String title;

                // The title has four variants from showProduct and reminderLeft; the message
                // depends on reminderLeft only.
                if (showProduct) {
                    if (reminderLeft) {
                        title = MessageFormatter.format(decodeString(1721866590 - (char) -8806, -1721735520 + -(char) -4083, (int) key), productName);
                    } else {
                        title = MessageFormatter.format(decodeString(1721866590 - (char) -8807, 1721866590 - (char) -25282, (int) key), productName);
                    }

                } else {
                    if (reminderLeft) {
                        title = MessageFormatter.format(decodeString(1721866590 - (char) -8808, 1721866590 - (char) -4948, (int) key), productName);
                    } else {
                        title = MessageFormatter.format(decodeString(1721866590 - (char) -8809, 1721866590 - (char) -13582, (int) key), productName);
                    }

                }
                final String message;
                if (reminderLeft) {
                    message = MessageFormatter.format(decodeString(1721866590 - (char) -8810, -1721866590 - -(char) -18739, (int) key), productName);
                } else {
                    message = MessageFormatter.format(decodeString(1721866590 - (char) -8811, 1721866590 - (char) -10765, (int) key), productName);
                }
                ref.set(Messages.showDialog(
                        JOptionPane.getRootFrame(),
                        message,
                        title,
                        new String[] {
                                MessageFormatter.format(decodeString(1721866590 - (char) -8812, -1721866590 - -(char) -19784, (int) key), new Object[0]),
                                MessageFormatter.format(decodeString(1721866590 - (char) -8813, 1721866590 - (char) -13590, (int) key), new Object[0]),
                                MessageFormatter.format(decodeString(1721866590 - (char) -8814, -1721866590 - -(char) -8717, (int) key), new Object[0])
                        }, 0, Messages.getErrorIcon()));
                // Unlike confirmOpenUrl, the browser is opened inside the Runnable, so it happens
                // on the event thread before the dialog call returns.
                switch(ref.get().intValue()) {
                    case 1:
                        String url;
                        if (showProduct) {
                            // Secondary URLs are used here, while confirmOpenUrl and
                            // showBrowseDialog use the primary ones.
                            url = host.getSecondaryProductUrl(assetId.getId());
                        } else {
                            url = host.getSecondaryUrl();
                        }
                        BrowserUtil.browse(url);
                        break;
                }
            }
        });
        // As in confirmOpenUrl, only button index 0 gives true.
        return ref.get().intValue() == 0;
    }

    /**
     * Shows a two-button dialog and, on index 0, opens the primary URL; it returns nothing, so the
     * choice is not reported back.
     */
    @Override
    public void showBrowseDialog(final AssetId assetId, final boolean showProduct, final boolean reminderLeft) {
        // This method does not go through invokeAndWaitIfNeeded, so the calling thread must be one
        // on which Swing dialogs can be shown.
        final long key = 113112151570963L;
        final String productName = (showProduct ? getProductName(assetId, true) : getProductName(assetId, false));
        final String title;
        // Both the title and the message here have four variants, chosen by showProduct and
        // reminderLeft.
        if(showProduct) {
            if (reminderLeft) {
                title = MessageFormatter.format(decodeString(-107084190 + -(char) -934, -107084190 + -(char) -22696, (int) key), productName);
            } else {
                title = MessageFormatter.format(decodeString(-107084190 + -(char) -935, 107084190 + (char) -13908, (int) key), productName);
            }
        }
        else {
            if (reminderLeft) {
                title = MessageFormatter.format(decodeString(-107084190 + -(char) -936, -107084190 + -(char) -1063, (int) key), productName);
            } else {
                title = MessageFormatter.format(decodeString(-107084190 + -(char) -937, -107084190 + -(char) -27425, (int) key), productName);
            }
        }
        final String message;
        if(showProduct) {
            if (reminderLeft) {
                message = MessageFormatter.format(decodeString(-107084190 + -(char) -938, 107084190 + (char) -12732, (int) key), productName);
            } else {
                message = MessageFormatter.format(decodeString(-107084190 + -(char) -939, 107084190 + (char) -9563, (int) key), productName);
            }
        }
        else {
            if (reminderLeft) {
                message = MessageFormatter.format(decodeString(-107084190 + -(char) -940, -107084190 + -(char) -2935, (int) key), productName);
            } else {
                message = MessageFormatter.format(decodeString(-107084190 + -(char) -941, -107084190 + -(char) -28648, (int) key), productName);
            }
        }

        int choice = Messages.showDialog(JOptionPane.getRootFrame(), message, title,
                new String[]{
                        MessageFormatter.format(decodeString(-107084190 + -(char) -942, 107084190 + (char) -466, (int) key), new Object[0]),
                        MessageFormatter.format(decodeString(-107084190 + -(char) -943, 107084190 + (char) -3198, (int) key), new Object[0])
                }, 0, Messages.getErrorIcon());
        // Here the default button, index 0, opens the browser, the opposite of confirmOpenUrl,
        // where index 1 does.
        if(choice == 0) {
            final String url;
            if (showProduct) {
                url = host.getPrimaryProductUrl(assetId.getId());
            } else {
                url = host.getPrimaryUrl();
            }
            BrowserUtil.browse(url);
        }
    }

    /**
     * Returns the caption for a link; the product variant formats in the name from getProductName
     * with false, which is the IDE's full product name rather than the asset name.
     */
    @Override
    public String getLinkCaption(final AssetId assetId, final boolean showProduct) {
        final long key = 106752140168513L;
        if(showProduct) {
            return MessageFormatter.format(decodeString(728093850 - (char) -10406, -727962780 + -(char) -5185, (int) key),
                    getProductName(assetId, false));
        }
        // Without showProduct the caption takes no arguments.
        return MessageFormatter.format(decodeString(728093850 - (char) -10407, -727962780 + -(char) -19734, (int) key), new Object[0]);
    }

    /**
     * A new English long-style formatter is built on each call, so no DateFormat instance is
     * shared between threads.
     */
    private static String formatDate(final Date date) {
        final DateFormat dateInstance = DateFormat.getDateInstance(DateFormat.LONG, Locale.ENGLISH);
        return dateInstance.format(date);
    }

    /**
     * Returns the same primary URLs that confirmOpenUrl and showBrowseDialog open, so a link and
     * those dialogs point to one page.
     */
    @Override
    public String getLinkUrl(final AssetId assetId, final boolean showProduct) {
        return (showProduct ? host.getPrimaryProductUrl(assetId.getId()) : host.getPrimaryUrl());
    }

    @Override
    public DialogHost getHost() {
        return host;
    }

    /**
     * true gives the asset's own name, false gives the running IDE's full product name; a null
     * from the chosen source falls back to the asset name, which may itself be null.
     */
    private static String getProductName(final AssetId assetId, final boolean showProduct) {
        String name;
        if(showProduct) {
            name = assetId.getName();
        } else {
            name = ApplicationNamesInfo.getInstance().getFullProductName();
        }
        return (name != null) ? name : assetId.getName();
    }

    // Decrypts the obfuscated string table in chunks; the second part uses another key.
    static {
        // Each table entry is a chunk of text; both arrays hold 36 slots, which bounds every index
        // that decodeString can use.
        final String[] decode = new String[1852 - 1816];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        // The first chunk length is 60, the code of '<'; each later length is read from the
        // character that follows the previous chunk.
        char chunkLength = '<';
        // Starting at -1 lets the pre-increment inside substring point at the first character; for
        // example, chunk one covers 0 to 60, then position becomes 60, the length is read at 60,
        // and the next chunk starts at 61.
        int position = -1;
        int key = 14;
        boolean lastPart = false;
        while (dataLength > 0) {
            final char[] charArray = data.substring(++position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                // The mask cycles over seven values by character index; with key 14, index 9 takes
                // mask 118 and XORs the character with 14 ^ 118 = 120.
                switch (index % 7) {
                    case 0: mask = 70; break;
                    case 1: mask = 65; break;
                    case 2: mask = 118; break;
                    case 3: mask = 96; break;
                    case 4: mask = 118; break;
                    case 5: mask = 97; break;
                    default: mask = 104; break;
                }
                charArray[index] = (char) (charArray[index] ^ (key ^ mask));
                index++;
            } while (index < charArray.length);
            // Each decoded chunk is interned and stored in the next slot, so count ends as the
            // number of chunks across both parts.
            decode[count++] = new String(charArray).intern();
            // More input remains, so the character at the new position gives the next chunk's
            // length and the loop goes on with the same data.
            if ((position += chunkLength) < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            // The second part ends the loop; without this flag the switch below would repeat
            // forever.
            if (lastPart) {
                break;
            }
            // Switching to the second part resets position and uses a first chunk length of 28 and
            // key 17, while count keeps running so its entries follow the first part's.
            data = "";
            dataLength = data.length();
            chunkLength = '\u001c';
            position = -1;
            key = 17;
            lastPart = true;
        }
        // Assigning here is allowed because the blank final fields declared below are definitely
        // assigned in this static initializer.
        stringTable = decode;
        // Filled lazily by decodeString; a null slot means that entry has not been decrypted yet.
        decodeCache = new String[1852 - 1816];
    }

    private static final String[] stringTable;
    private static final String[] decodeCache;

    // Decrypts and caches one entry of the string table.
    private static  String decodeString(final int secondIndex, final int firstString, final int firstIndex) {
        // The index is the low 16 bits of the XOR of the first and third arguments with 0x3013;
        // callers must pick arguments that give an index below 36, or the array access throws.
        final int n = (secondIndex ^ firstIndex ^ 0x3013) & 65535;

        // The cache check is not synchronized, so two threads may decrypt one entry at once; both
        // write an equal interned string.
        if(decodeCache[n] == null) {
            final char[] ch_array = stringTable[n].toCharArray();
            // Only the low byte of the entry's first character is used, replaced through the
            // substitution switch below with a value from 0 to 255.
            int ch_1 = ch_array[0] & 255;

            switch(ch_1) {
                case 0: ch_1 = 148; break;
                case 1: ch_1 = 62; break;
                case 2: ch_1 = 223; break;
                case 3: ch_1 = 74; break;
                case 4: ch_1 = 17; break;
                case 5: ch_1 = 18; break;
                case 6: ch_1 = 27; break;
                case 7: ch_1 = 51; break;
                case 8: ch_1 = 98; break;
                case 9: ch_1 = 206; break;
                case 10: ch_1 = 225; break;
                case 11: ch_1 = 184; break;
                case 12: ch_1 = 158; break;
                case 13: ch_1 = 133; break;
                case 14: ch_1 = 66; break;
                case 15: ch_1 = 208; break;
                case 16: ch_1 = 112; break;
                case 17: ch_1 = 149; break;
                case 18: ch_1 = 187; break;
                case 19: ch_1 = 231; break;
                case 20: ch_1 = 249; break;
                case 21: ch_1 = 82; break;
                case 22: ch_1 = 235; break;
                case 23: ch_1 = 207; break;
                case 24: ch_1 = 172; break;
                case 25: ch_1 = 52; break;
                case 26: ch_1 = 100; break;
                case 27: ch_1 = 37; break;
                case 28: ch_1 = 240; break;
                case 29: ch_1 = 152; break;
                case 30: ch_1 = 109; break;
                case 31: ch_1 = 174; break;
                case 32: ch_1 = 9; break;
                case 33: ch_1 = 76; break;
                case 34: ch_1 = 143; break;
                case 35: ch_1 = 144; break;
                case 36: ch_1 = 79; break;
                case 37: ch_1 = 54; break;
                case 38: ch_1 = 181; break;
                case 39: ch_1 = 253; break;
                case 40: ch_1 = 251; break;
                case 41: ch_1 = 237; break;
                case 42: ch_1 = 196; break;
                case 43: ch_1 = 29; break;
                case 44: ch_1 = 101; break;
                case 45: ch_1 = 88; break;
                case 46: ch_1 = 248; break;
                case 47: ch_1 = 243; break;
                case 48: ch_1 = 120; break;
                case 49: ch_1 = 131; break;
                case 50: ch_1 = 108; break;
                case 51: ch_1 = 3; break;
                case 52: ch_1 = 128; break;
                case 53: ch_1 = 116; break;
                case 54: ch_1 = 250; break;
                case 55: ch_1 = 121; break;
                case 56: ch_1 = 147; break;
                case 57: ch_1 = 123; break;
                case 58: ch_1 = 146; break;
                case 59: ch_1 = 81; break;
                case 60: ch_1 = 145; break;
                case 61: ch_1 = 68; break;
                case 62: ch_1 = 106; break;
                case 63: ch_1 = 162; break;
                case 64: ch_1 = 217; break;
                case 65: ch_1 = 153; break;
                case 66: ch_1 = 1; break;
                case 67: ch_1 = 113; break;
                case 68: ch_1 = 103; break;
                case 69: ch_1 = 95; break;
                case 70: ch_1 = 179; break;
                case 71: ch_1 = 93; break;
                case 72: ch_1 = 102; break;
                case 73: ch_1 = 212; break;
                case 74: ch_1 = 200; break;
                case 75: ch_1 = 43; break;
                case 76: ch_1 = 136; break;
                case 77: ch_1 = 44; break;
                case 78: ch_1 = 163; break;
                case 79: ch_1 = 60; break;
                case 80: ch_1 = 10; break;
                case 81: ch_1 = 215; break;
                case 82: ch_1 = 84; break;
                case 83: ch_1 = 193; break;
                case 84: ch_1 = 124; break;
                case 85: ch_1 = 61; break;
                case 86: ch_1 = 226; break;
                case 87: ch_1 = 254; break;
                case 88: ch_1 = 97; break;
                case 89: ch_1 = 222; break;
                case 90: ch_1 = 127; break;
                case 91: ch_1 = 15; break;
                case 92: ch_1 = 26; break;
                case 93: ch_1 = 139; break;
                case 94: ch_1 = 138; break;
                case 95: ch_1 = 122; break;
                case 96: ch_1 = 191; break;
                case 97: ch_1 = 180; break;
                case 98: ch_1 = 245; break;
                case 99: ch_1 = 78; break;
                case 100: ch_1 = 151; break;
                case 101: ch_1 = 137; break;
                case 102: ch_1 = 219; break;
                case 103: ch_1 = 244; break;
                case 104: ch_1 = 220; break;
                case 105: ch_1 = 198; break;
                case 106: ch_1 = 199; break;
                case 107: ch_1 = 233; break;
                case 108: ch_1 = 32; break;
                case 109: ch_1 = 185; break;
                case 110: ch_1 = 224; break;
                case 111: ch_1 = 45; break;
                case 112: ch_1 = 190; break;
                case 113: ch_1 = 20; break;
                case 114: ch_1 = 155; break;
                case 115: ch_1 = 188; break;
                case 116: ch_1 = 75; break;
                case 117: ch_1 = 216; break;
                case 118: ch_1 = 49; break;
                case 119: ch_1 = 176; break;
                case 120: ch_1 = 154; break;
                case 121: ch_1 = 178; break;
                case 122: ch_1 = 55; break;
                case 123: ch_1 = 94; break;
                case 124: ch_1 = 69; break;
                case 125: ch_1 = 71; break;
                case 126: ch_1 = 96; break;
                case 127: ch_1 = 194; break;
                case 128: ch_1 = 34; break;
                case 129: ch_1 = 115; break;
                case 130: ch_1 = 164; break;
                case 131: ch_1 = 221; break;
                case 132: ch_1 = 86; break;
                case 133: ch_1 = 229; break;
                case 134: ch_1 = 114; break;
                case 135: ch_1 = 25; break;
                case 136: ch_1 = 255; break;
                case 137: ch_1 = 168; break;
                case 138: ch_1 = 87; break;
                case 139: ch_1 = 209; break;
                case 140: ch_1 = 65; break;
                case 141: ch_1 = 213; break;
                case 142: ch_1 = 7; break;
                case 143: ch_1 = 126; break;
                case 144: ch_1 = 22; break;
                case 145: ch_1 = 247; break;
                case 146: ch_1 = 246; break;
                case 147: ch_1 = 201; break;
                case 148: ch_1 = 202; break;
                case 149: ch_1 = 142; break;
                case 150: ch_1 = 33; break;
                case 151: ch_1 = 111; break;
                case 152: ch_1 = 12; break;
                case 153: ch_1 = 6; break;
                case 154: ch_1 = 205; break;
                case 155: ch_1 = 130; break;
                case 156: ch_1 = 0; break;
                case 157: ch_1 = 165; break;
                case 158: ch_1 = 77; break;
                case 159: ch_1 = 36; break;
                case 160: ch_1 = 134; break;
                case 161: ch_1 = 157; break;
                case 162: ch_1 = 183; break;
                case 163: ch_1 = 67; break;
                case 164: ch_1 = 104; break;
                case 165: ch_1 = 218; break;
                case 166: ch_1 = 227; break;
                case 167: ch_1 = 47; break;
                case 168: ch_1 = 192; break;
                case 169: ch_1 = 140; break;
                case 170: ch_1 = 234; break;
                case 171: ch_1 = 160; break;
                case 172: ch_1 = 242; break;
                case 173: ch_1 = 16; break;
                case 174: ch_1 = 41; break;
                case 175: ch_1 = 171; break;
                case 176: ch_1 = 167; break;
                case 177: ch_1 = 177; break;
                case 178: ch_1 = 21; break;
                case 179: ch_1 = 42; break;
                case 180: ch_1 = 110; break;
                case 181: ch_1 = 14; break;
                case 182: ch_1 = 50; break;
                case 183: ch_1 = 118; break;
                case 184: ch_1 = 85; break;
                case 185: ch_1 = 90; break;
                case 186: ch_1 = 204; break;
                case 187: ch_1 = 99; break;
                case 188: ch_1 = 38; break;
                case 189: ch_1 = 175; break;
                case 190: ch_1 = 150; break;
                case 191: ch_1 = 8; break;
                case 192: ch_1 = 135; break;
                case 193: ch_1 = 19; break;
                case 194: ch_1 = 83; break;
                case 195: ch_1 = 232; break;
                case 196: ch_1 = 40; break;
                case 197: ch_1 = 230; break;
                case 198: ch_1 = 210; break;
                case 199: ch_1 = 214; break;
                case 200: ch_1 = 39; break;
                case 201: ch_1 = 31; break;
                case 202: ch_1 = 132; break;
                case 203: ch_1 = 30; break;
                case 204: ch_1 = 63; break;
                case 205: ch_1 = 4; break;
                case 206: ch_1 = 24; break;
                case 207: ch_1 = 161; break;
                case 208: ch_1 = 64; break;
                case 209: ch_1 = 13; break;
                case 210: ch_1 = 170; break;
                case 211: ch_1 = 252; break;
                case 212: ch_1 = 92; break;
                case 213: ch_1 = 228; break;
                case 214: ch_1 = 107; break;
                case 215: ch_1 = 89; break;
                case 216: ch_1 = 173; break;
                case 217: ch_1 = 72; break;
                case 218: ch_1 = 46; break;
                case 219: ch_1 = 125; break;
                case 220: ch_1 = 70; break;
                case 221: ch_1 = 169; break;
                case 222: ch_1 = 5; break;
                case 223: ch_1 = 91; break;
                case 224: ch_1 = 35; break;
                case 225: ch_1 = 57; break;
                case 226: ch_1 = 166; break;
                case 227: ch_1 = 23; break;
                case 228: ch_1 = 117; break;
                case 229: ch_1 = 80; break;
                case 230: ch_1 = 186; break;
                case 231: ch_1 = 48; break;
                case 232: ch_1 = 129; break;
                case 233: ch_1 = 53; break;
                case 234: ch_1 = 236; break;
                case 235: ch_1 = 2; break;
                case 236: ch_1 = 11; break;
                case 237: ch_1 = 197; break;
                case 238: ch_1 = 28; break;
                case 239: ch_1 = 203; break;
                case 240: ch_1 = 73; break;
                case 241: ch_1 = 58; break;
                case 242: ch_1 = 211; break;
                case 243: ch_1 = 156; break;
                case 244: ch_1 = 238; break;
                case 245: ch_1 = 195; break;
                case 246: ch_1 = 159; break;
                case 247: ch_1 = 59; break;
                case 248: ch_1 = 105; break;
                case 249: ch_1 = 119; break;
                case 250: ch_1 = 239; break;
                case 251: ch_1 = 56; break;
                case 252: ch_1 = 241; break;
                case 253: ch_1 = 189; break;
                case 254: ch_1 = 182; break;
                default: ch_1 = 141; break;
            }

            // The second and third arguments are XORed; its low byte seeds the key for even
            // positions and its second byte the key for odd positions, each reduced by the
            // substituted value.
            final int n3 = firstString ^ firstIndex;
            int n5 = (n3 & 255) - ch_1;
            // Wraps the difference back into 0 to 255; for example, a low byte of 10 and a
            // substituted value of 30 give -20, which becomes 236.
            if (n5 < 0) {
                n5 += 256;
            }
            int n6 = ((n3 & 65535) >>> 8) - ch_1;
            if (n6 < 0) {
                n6 += 256;
            }
            // Each character is XORed with its running key, and that key is then rotated right by
            // three bits within one byte and mixed with the decoded character, so every output
            // depends on all earlier characters of the same parity.
            for (int n7 = 0; n7 < ch_array.length; ++n7) {
                if (n7 % 2 == 0) {
                    ch_array[n7] = (char) (ch_array[n7] ^ n5);
                    n5 = ((n5 >>> 3 | n5 << 5) ^ ch_array[n7]) & 255;
                }
                else {
                    ch_array[n7] = (char) (ch_array[n7] ^ n6);
                    n6 = ((n6 >>> 3 | n6 << 5) ^ ch_array[n7]) & 255;
                }
            }
            // Interning means repeated decodes of one entry return the same String instance.
            decodeCache[n] = new String(ch_array).intern();
        }
        return decodeCache[n];
    }

    // Throws a checked exception without declaring it.
    private static <E extends Throwable> RuntimeException rethrow(final Throwable t) throws E {
        throw (E) t;
    }

}
