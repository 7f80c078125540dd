// Stand-in for the host IDE platform (com.intellij.platform.ide.bootstrap): the start-up splash screen; the stand-in shows none, so hiding it does nothing.
package com.intellij.platform.ide.bootstrap;

public final class SplashManagerKt {
    private SplashManagerKt() {
    }

    public static void hideSplash() {
    }
}
