// Stand-in for the host IDE platform (com.intellij.util.concurrency): the application's shared thread pools (daemon threads).
package com.intellij.util.concurrency;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class AppExecutorUtil {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(daemon("ApplicationImpl pooled thread "));
    /**
     * Scheduled tasks run on this single thread here; the platform's scheduler hands due tasks to
     * the shared pool.
     */
    private static final ScheduledExecutorService SCHEDULER = Executors.newScheduledThreadPool(1, daemon("AppScheduledExecutor "));

    private AppExecutorUtil() {
    }

    public static ExecutorService getAppExecutorService() {
        return POOL;
    }

    public static ScheduledExecutorService getAppScheduledExecutorService() {
        return SCHEDULER;
    }

    private static ThreadFactory daemon(String prefix) {
        AtomicInteger count = new AtomicInteger();
        return r -> {
            Thread t = new Thread(r, prefix + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        };
    }
}
