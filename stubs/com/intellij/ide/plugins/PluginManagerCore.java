// Stand-in for the host IDE platform (com.intellij.ide.plugins): the installed plug-ins, which the host hands over once loaded.
package com.intellij.ide.plugins;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public final class PluginManagerCore {
    public static final PluginManagerCore INSTANCE = new PluginManagerCore();

    private static final CompletableFuture<List<IdeaPluginDescriptor>> loaded = new CompletableFuture<>();
    private static volatile IdeaPluginDescriptor[] plugins = new IdeaPluginDescriptor[0];

    private PluginManagerCore() {
    }

    public static boolean arePluginsInitialized() {
        return loaded.isDone();
    }

    public static IdeaPluginDescriptor[] getPlugins() {
        return plugins.clone();
    }

    public CompletableFuture<List<IdeaPluginDescriptor>> getEnabledPluginRawList() {
        return loaded;
    }

    // Called by the host once its plug-ins are loaded.
    public static void setPlugins(IdeaPluginDescriptor... descriptors) {
        plugins = descriptors.clone();
        loaded.complete(Arrays.asList(descriptors.clone()));
    }
}
