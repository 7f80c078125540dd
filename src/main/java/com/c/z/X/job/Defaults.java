package com.c.z.X.job;

import com.intellij.util.concurrency.AppExecutorUtil;

import java.util.concurrent.ExecutorService;

// What jobs run on and the states they report to their observers.
final class Defaults {

    private Defaults() {
    }

    static ExecutorService executor() {
        return AppExecutorUtil.getAppExecutorService();
    }

    static AbstractJob.State finishedState() {
        return AbstractJob.State.FINISHED;
    }
}
