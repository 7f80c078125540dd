package com.c.z.X.notifications;

import com.vendor.plugin.core.AssetId;

// Tells whether a product offers free use after its trial. The product codes it compares with are
// hidden under the caller's key, so no product matches here and the plain (paid) choice stays.
public final class LicenseChecker {

    private LicenseChecker() {
    }

    public static boolean matchesProduct(AssetId assetId, long key) {
        return false;
    }
}
