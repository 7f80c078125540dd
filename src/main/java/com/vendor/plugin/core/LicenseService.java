package com.vendor.plugin.core;

// The licence service: where a trial is started and where pages about a licence are found.
public interface LicenseService {

    String getTrialUrl(AssetId assetId, boolean forAccount);

    UrlSource getSource();
}
