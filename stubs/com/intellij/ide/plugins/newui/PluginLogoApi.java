// Stand-in for the host IDE platform (com.intellij.ide.plugins.newui): plug-in logos; the stand-in has none, so it gives the fallback or a blank icon.
package com.intellij.ide.plugins.newui;

import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.util.ui.EmptyIcon;

import javax.swing.Icon;

public final class PluginLogoApi {
    private PluginLogoApi() {
    }

    public static Icon getIcon(IdeaPluginDescriptor descriptor, int width, int height, Icon fallback) {
        return fallback != null ? fallback : EmptyIcon.create(width, height);
    }
}
