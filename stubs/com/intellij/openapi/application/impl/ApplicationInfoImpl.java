// Stand-in for the host IDE platform (com.intellij.openapi.application.impl): the host product's name and version.
package com.intellij.openapi.application.impl;

public class ApplicationInfoImpl {
    private static final ApplicationInfoImpl INSTANCE = new ApplicationInfoImpl();

    public static ApplicationInfoImpl getShadowInstance() {
        return INSTANCE;
    }

    public String getVersionName() {
        return "IDE";
    }

    public String getFullApplicationName() {
        return "IDE 1.0";
    }
}
