package com.c.z.X.idle;

import java.util.concurrent.Callable;

// A login step run by a background job: prepare() turns the text the user entered into the work to run.
public interface LoginTask<T> {

    String getName();

    boolean isReady();

    Callable<Outcome<T>> prepare(String text) throws JobException;
}
