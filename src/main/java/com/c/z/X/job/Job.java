package com.c.z.X.job;

// A running piece of the login flow that can be asked whether it is done and be cancelled.
public interface Job {

    boolean isDone(long key);

    void cancel(char high, char middle, int low);
}
