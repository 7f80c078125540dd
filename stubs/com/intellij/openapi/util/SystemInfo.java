// Stand-in for the host IDE platform (com.intellij.openapi.util): facts about the operating system.
package com.intellij.openapi.util;

public final class SystemInfo {
    public static final boolean isWindows = System.getProperty("os.name", "").toLowerCase().startsWith("windows");

    private SystemInfo() {
    }
}
