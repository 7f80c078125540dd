package com.runtime.core.context;

// runtime mode of the verification context; 0 is the normal mode
public final class AuthContext {
    private static int mode;

    private AuthContext() {
    }

    public static int mode() {
        return mode;
    }
}
