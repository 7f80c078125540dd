package com.c.z.X.z.events;

import com.vendor.license.model.CacheValue;
import com.vendor.plugin.core.Item;

// A started trial: the licence source it came from and the licence value it grants.
class TrialSession {
    final Item entry;
    final CacheValue source;

    TrialSession(Item entry, CacheValue source) {
        this.entry = entry;
        this.source = source;
    }
}
