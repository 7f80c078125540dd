package com.c.z.X.notifications;

import com.intellij.openapi.application.Application;

import java.util.function.Consumer;

// Hands work to the consumer once the application is ready, or runs the fallback when it has gone away.
// Nothing here knows a signed-in account, so the consumer is given none (null).
public class ConsumerTask implements AppReadyCallback {

    private final Consumer<? super AccountRecord> task;
    private final Runnable fallback;

    public ConsumerTask(Consumer<? super AccountRecord> task, Runnable fallback) {
        this.task = task;
        this.fallback = fallback;
    }

    @Override
    public void onReady(Application application) {
        task.accept(null);
    }

    @Override
    public void onDisposed() {
        fallback.run();
    }
}
