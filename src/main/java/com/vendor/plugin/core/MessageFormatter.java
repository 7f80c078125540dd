/*
 * Fills patterns through java.text.MessageFormat; message passes its arguments unchanged to
 * format, so both turn "{0} days" with 3 into "3 days".
 */
package com.vendor.plugin.core;

import java.text.MessageFormat;

// Fills a message pattern with its arguments.
public final class MessageFormatter {
    private MessageFormatter() {
    }

    public static String format(String pattern, Object... args) {
        return MessageFormat.format(pattern, args);
    }

    public static String message(String pattern, Object... args) {
        return format(pattern, args);
    }
}
