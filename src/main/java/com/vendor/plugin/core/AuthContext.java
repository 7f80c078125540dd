package com.vendor.plugin.core;

// The licensing context the plug-in runs in: its licence service and its product configuration.
public final class AuthContext {
    private static AuthContext current;
    // Flow-guard counter, bumped only off the plain path.
    private static int counter = 0;

    private final LicenseService licenseService;
    private final ProductConfig config;

    public AuthContext(LicenseService licenseService, ProductConfig config) {
        this.licenseService = licenseService;
        this.config = config;
    }

    public static AuthContext current() {
        return current;
    }

    public static void setCurrent(AuthContext context) {
        current = context;
    }

    public LicenseService getLicenseService() {
        return licenseService;
    }

    public ProductConfig getConfig() {
        return config;
    }

    public static int readCounter() {
        return counter;
    }

    public static void writeCounter(int value) {
        counter = value;
    }
}
