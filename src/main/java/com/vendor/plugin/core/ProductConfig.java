/*
 * Immutable holder for the running product's numeric version code, fixed when the object is built.
 */
package com.vendor.plugin.core;

// Configuration of the running product.
public class ProductConfig {
    private final int versionCode;

    public ProductConfig(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getVersionCode() {
        return versionCode;
    }
}
