package com.c.z.X.job;

import com.intellij.util.concurrency.AppExecutorUtil;

import java.util.concurrent.Future;

// Logs an unfinished login out through the bus in the background (drops the token it left); can be cancelled until it has run.
final class LogoutJob implements Job {

    private static final long KEY = 0x5d2e71a94c03L;

    private final Future<?> future;

    LogoutJob(EventBus bus) {
        future = AppExecutorUtil.getAppExecutorService().submit(() -> bus.post(false, KEY, null));
    }

    @Override
    public boolean isDone(long key) {
        return future.isDone();
    }

    @Override
    public void cancel(char high, char middle, int low) {
        future.cancel(true);
    }
}
