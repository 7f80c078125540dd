package com.c.z.X.notifications;

import com.intellij.ide.AppLifecycleListener;

// Runs a task when the application reports that it has started.
public class AppReadyListener implements AppLifecycleListener {

    private final Runnable task;

    public AppReadyListener(Runnable task) {
        this.task = task;
    }

    @Override
    public void appStarted() {
        task.run();
    }
}
