package com.c.z.X.idle;

// What an asset cache is asked to load.
public enum CacheMode {
    TRIAL
}
