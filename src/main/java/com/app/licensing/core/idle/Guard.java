package com.app.licensing.core.idle;

// flow guard of the licence checks: strict checking, not relaxed
public final class Guard {
    private static boolean strict = true;
    private static boolean relaxed = false;

    private Guard() {
    }

    public static boolean isStrict() {
        return strict;
    }

    public static boolean isRelaxed() {
        return relaxed;
    }
}
