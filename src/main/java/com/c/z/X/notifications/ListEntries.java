package com.c.z.X.notifications;

import com.vendor.plugin.core.AssetId;

// Fixed entries of the product list; PLUGINS stands for the plug-ins row.
public final class ListEntries {

    public static final AssetId PLUGINS = new AssetId("plugins", null, "Plugins");

    private ListEntries() {
    }
}
