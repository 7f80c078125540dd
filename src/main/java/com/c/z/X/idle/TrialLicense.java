package com.c.z.X.idle;

import com.vendor.license.model.CacheValue;
import com.vendor.plugin.core.AssetId;
import com.vendor.plugin.core.Failure;
import com.vendor.plugin.core.Item;

// A product's evaluation licence: activating it for its term is asked of the licence server.
public class TrialLicense implements Item {
    private final AssetId assetId;
    private final int term;

    public TrialLicense(AssetId assetId, int term) {
        this.assetId = assetId;
        this.term = term;
    }

    // Term of the trial in days.
    public int getTerm() {
        return term;
    }

    // There is no licence server here: activation is refused and no value is granted.
    public void activate(int term) throws Failure {
        throw new Failure("No licence server is available to activate a " + term + "-day trial for " + assetId.getCode());
    }

    // Never activated, so there is no licence value.
    public CacheValue getValue() {
        return null;
    }
}
