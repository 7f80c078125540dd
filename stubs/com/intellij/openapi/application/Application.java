// Stand-in for the host IDE platform (com.intellij.openapi.application): the running application; runs what it is handed on the EDT or a pooled thread.
package com.intellij.openapi.application;

import com.intellij.openapi.Disposable;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.messages.MessageBus;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import javax.swing.SwingUtilities;

public class Application implements Disposable {
    private final MessageBus messageBus = new MessageBus();
    private volatile boolean disposed;

    public void invokeLater(Runnable runnable) {
        SwingUtilities.invokeLater(runnable);
    }

    public Future<?> executeOnPooledThread(Runnable action) {
        return AppExecutorUtil.getAppExecutorService().submit(action);
    }

    public <T> Future<T> executeOnPooledThread(Callable<T> action) {
        return AppExecutorUtil.getAppExecutorService().submit(action);
    }

    public MessageBus getMessageBus() {
        return messageBus;
    }

    public boolean isDisposed() {
        return disposed;
    }

    @Override
    public void dispose() {
        disposed = true;
    }
}
