package com.app.core.common;

import com.vendor.license.model.CacheValue;

// The licence state of one listed product: its cached value, or null when it has none.
public class EntityState {

    private final CacheValue value;

    public EntityState(CacheValue value) {
        this.value = value;
    }

    public CacheValue value() {
        return value;
    }
}
