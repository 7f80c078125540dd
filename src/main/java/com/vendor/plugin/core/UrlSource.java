package com.vendor.plugin.core;

// Builds the address of a licence page for a product component, IDE version and account.
public interface UrlSource {

    String buildUrl(String component, long key, String versionCode, String accountId);
}
