// Stand-in for the host IDE platform (com.intellij.openapi.util.text): string helpers.
package com.intellij.openapi.util.text;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
