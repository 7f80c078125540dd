// Stand-in for the host IDE platform (com.intellij.ide): listener of the application's start and shutdown, published by the host.
package com.intellij.ide;

import com.intellij.util.messages.Topic;

import java.util.List;

public interface AppLifecycleListener {
    Topic<AppLifecycleListener> TOPIC = new Topic<>(AppLifecycleListener.class);

    default void appFrameCreated(List<String> commandLineArgs) {
    }

    default void appStarted() {
    }

    default void appClosing() {
    }

    default void appWillBeClosed(boolean isRestart) {
    }
}
