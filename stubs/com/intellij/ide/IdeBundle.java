// Stand-in for the host IDE platform (com.intellij.ide): the host's message bundle; there is no bundle here, so the key itself is formatted.
package com.intellij.ide;

import java.text.MessageFormat;

public final class IdeBundle {
    private IdeBundle() {
    }

    public static String message(String key, Object... params) {
        if (params == null || params.length == 0) {
            return key;
        }
        return MessageFormat.format(key, params);
    }
}
