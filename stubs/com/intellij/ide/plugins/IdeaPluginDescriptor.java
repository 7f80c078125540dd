// Stand-in for the host IDE platform (com.intellij.ide.plugins): description of an installed plug-in.
package com.intellij.ide.plugins;

public interface IdeaPluginDescriptor {
    String getProductCode();
}
