package com.c.z.X.idle;

// A failure while reading or refreshing the licence cache.
public class CacheException extends Exception {

    public CacheException(String message, Throwable cause) {
        super(message, cause);
    }
}
