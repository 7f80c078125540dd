package com.app.licensing.core.idle;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Base64;
import java.util.Date;

/**
 * Reads the licence data of a token: "<signature part>:<payload>", the payload being Base64 of
 * "<version code><type code>;<deadline>;<start date>;<product>;<product>..." with ISO dates.
 */
public final class Codec {
    private Codec() {
    }

    // the payload part of a token, "" when there is none
    static String payload(Object token) {
        String text = String.valueOf(token);
        return text.substring(text.lastIndexOf(':') + 1);
    }

    // the fields of a payload, none when it does not decode
    public static String[] decode(String payload) {
        try {
            return new String(Base64.getDecoder().decode(payload), StandardCharsets.UTF_8).split(";");
        } catch (IllegalArgumentException e) {
            return new String[0];
        }
    }

    public static char versionCode(String[] fields) {
        return fields.length > 0 && fields[0].length() > 0 ? fields[0].charAt(0) : '\0';
    }

    public static char typeCode(String[] fields) {
        return fields.length > 0 && fields[0].length() > 1 ? fields[0].charAt(1) : '\0';
    }

    // the deadline of a payload, null when missing
    public static Date parseDate(String payload) {
        return date(decode(payload), 1);
    }

    static Date date(String[] fields, int index) {
        try {
            return Date.from(LocalDate.parse(fields[index]).atStartOfDay(ZoneOffset.UTC).toInstant());
        } catch (RuntimeException e) {
            return null;
        }
    }

    static boolean hasProduct(String[] fields, String product) {
        for (int i = 3; i < fields.length; i++) {
            if (fields[i].equals(product)) {
                return true;
            }
        }
        return false;
    }
}
