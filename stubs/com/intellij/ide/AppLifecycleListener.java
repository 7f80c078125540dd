// Stand-in for the host IDE platform (com.intellij.ide): listener of the application's start and shutdown, published by the host.
package com.intellij.ide;

import com.intellij.util.messages.Topic;

public interface AppLifecycleListener {
    Topic<AppLifecycleListener> TOPIC = new Topic<>(AppLifecycleListener.class);

    default void appStarted() {
    }
}
