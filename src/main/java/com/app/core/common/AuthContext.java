package com.app.core.common;

// Flow guard read by the list renderer; 0 is the state its plain path runs under.
public final class AuthContext {

    private static int state = 0;

    private AuthContext() {
    }

    public static int state() {
        return state;
    }
}
