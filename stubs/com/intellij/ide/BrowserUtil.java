// Stand-in for the host IDE platform (com.intellij.ide): opening a web page; here it only records and logs the URL, no browser is started.
package com.intellij.ide;

import java.util.logging.Logger;

public final class BrowserUtil {
    private BrowserUtil() {
    }

    public static void browse(String url) {
        Logger.getLogger(BrowserUtil.class.getName()).info("browse: " + url);
    }
}
