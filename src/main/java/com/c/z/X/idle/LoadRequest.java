package com.c.z.X.idle;

import com.c.z.X.notifications.AccountRecord;

import java.util.List;

// A request to load an asset cache for an account, in a mode, with extra parameters.
public class LoadRequest {
    private final AccountRecord account;
    private final CacheMode mode;
    private final List parameters;

    public LoadRequest(AccountRecord account, CacheMode mode, List parameters) {
        this.account = account;
        this.mode = mode;
        this.parameters = parameters;
    }

    public CacheMode getMode() {
        return mode;
    }
}
