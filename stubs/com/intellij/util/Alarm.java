// Stand-in for the host IDE platform (com.intellij.util): runs requests on the Swing event thread after a delay, until its parent is disposed.
package com.intellij.util;

import com.intellij.openapi.Disposable;

import java.util.ArrayList;
import java.util.List;
import javax.swing.Timer;

public class Alarm implements Disposable {
    private final List<Timer> timers = new ArrayList<>();
    private boolean disposed;

    public Alarm(Disposable parent) {
    }

    public synchronized void addRequest(Runnable request, int delayMillis) {
        if (disposed) {
            return;
        }
        Timer timer = new Timer(delayMillis, null);
        timer.addActionListener(e -> {
            synchronized (this) {
                timers.remove(timer);
            }
            request.run();
        });
        timer.setRepeats(false);
        timers.add(timer);
        timer.start();
    }

    public synchronized void cancelAllRequests() {
        for (Timer timer : timers) {
            timer.stop();
        }
        timers.clear();
    }

    @Override
    public synchronized void dispose() {
        disposed = true;
        cancelAllRequests();
    }
}
