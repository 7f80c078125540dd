// Stand-in for the host IDE platform (com.intellij.util.concurrency): an executor that runs tasks on the Swing event thread.
package com.intellij.util.concurrency;

import java.util.concurrent.Executor;
import javax.swing.SwingUtilities;

public final class EdtExecutorService implements Executor {
    private static final EdtExecutorService INSTANCE = new EdtExecutorService();

    private EdtExecutorService() {
    }

    public static EdtExecutorService getInstance() {
        return INSTANCE;
    }

    @Override
    public void execute(Runnable command) {
        SwingUtilities.invokeLater(command);
    }
}
