// Stand-in for the host IDE platform (com.intellij.util.ui.accessibility): builds accessible names for screen readers.
package com.intellij.util.ui.accessibility;

public final class AccessibleContextUtil {
    private AccessibleContextUtil() {
    }

    // Joins the two strings with the separator, leaving out an empty one.
    public static String combineAccessibleStrings(String s1, String separator, String s2) {
        if (s1 == null || s1.isEmpty()) {
            return s2;
        }
        if (s2 == null || s2.isEmpty()) {
            return s1;
        }
        return s1 + separator + s2;
    }
}
