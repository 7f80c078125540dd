package com.app.plugin.core;

// Flow guard read by LoginPanel: state 0 is the plain path.
public final class AuthContext {

    static int state = 0;

    public static int getState() {
        return state;
    }
}
