package com.c.z.X.idle;

// Thrown when a login task cannot be prepared from the text it was given.
public class JobException extends Exception {

    public JobException(String message) {
        super(message);
    }
}
