package com.c.z.X.idle;

import com.vendor.plugin.core.AssetId;
import com.vendor.plugin.core.Failure;
import com.vendor.plugin.core.Item;
import com.vendor.plugin.core.idle.TrialValue;

// A product's licences held by the account: loaded from the licence server on request.
public class AssetCache implements Item {
    private final AssetId assetId;

    public AssetCache(AssetId assetId) {
        this.assetId = assetId;
    }

    // There is no licence server here: every load is refused and nothing is granted.
    public void load(LoadRequest request) throws Failure {
        throw new Failure("No licence server is available to load " + request.getMode() + " for " + assetId.getCode());
    }

    // Nothing is ever loaded, so there is no trial value.
    public TrialValue getTrialValue() {
        return null;
    }
}
