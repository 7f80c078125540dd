package com.c.z.X.job;

// Whether the user is logged in; also holds the flow guard read by LoginPanel (non-null is the plain path).
public enum LoginState {
    LOGGED_OUT,
    LOGGED_IN;

    private static String[] strings = new String[0];

    public static String[] getStrings() {
        return strings;
    }

    public static void getStrings(String[] value) {
        strings = value;
    }
}
