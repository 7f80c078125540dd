package com.c.z.X.job;

// Sign-in states of the login service.
public enum StringTable {
    LOGGED_OUT,
    LOGGED_IN
}
