/*
 * Static helpers that fill a whole byte array, or the range from inclusive to exclusive, with one
 * value by delegating to Arrays.fill.
 */
package com.jetbrains.shaded.vendor.security.lib.util;

import java.util.Arrays;

public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static void fill(byte[] array, byte value) {
        Arrays.fill(array, value);
    }

    public static void fill(byte[] array, int from, int to, byte value) {
        Arrays.fill(array, from, to, value);
    }
}
