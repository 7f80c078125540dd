// Stand-in for the host IDE platform (com.intellij.ide.nls): locale-aware formatting of dates.
package com.intellij.ide.nls;

import java.text.DateFormat;
import java.util.Date;

public final class NlsMessages {
    private NlsMessages() {
    }

    public static String formatDateLong(Date date) {
        return DateFormat.getDateInstance(DateFormat.LONG).format(date);
    }
}
