package com.plugin.ide.core;

import com.intellij.util.concurrency.AppExecutorUtil;

import java.util.concurrent.TimeUnit;

// Runs a task after a delay on the application's scheduler.
public final class Coroutines {

    private Coroutines() {
    }

    public static void schedule(long delayMillis, long key, Runnable task) {
        AppExecutorUtil.getAppScheduledExecutorService().schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }
}
