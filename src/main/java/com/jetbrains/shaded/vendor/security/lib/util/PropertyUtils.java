package com.jetbrains.shaded.vendor.security.lib.util;

public final class PropertyUtils {
    private PropertyUtils() {
    }

    // true when the system property is set to the given boolean value
    public static boolean isSetTo(char key1, char key2, String name, int key3, boolean value) {
        String property = System.getProperty(name);
        return property != null && property.equalsIgnoreCase(Boolean.toString(value));
    }
}
