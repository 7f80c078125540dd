package com.c.z.X.notifications;

import com.intellij.openapi.application.Application;

// Work to run once the application is ready; onDisposed runs instead when it has gone away.
public interface AppReadyCallback {

    void onReady(Application application);

    default void onDisposed() {
    }
}
