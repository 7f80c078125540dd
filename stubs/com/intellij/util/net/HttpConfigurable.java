// Stand-in for the host IDE platform (com.intellij.util.net): the host's proxy settings page; the stand-in has none to edit.
package com.intellij.util.net;

import javax.swing.JComponent;

public final class HttpConfigurable {
    private HttpConfigurable() {
    }

    // Returns whether the settings were changed.
    public static boolean editConfigurable(JComponent parent) {
        return false;
    }
}
