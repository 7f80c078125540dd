// Stand-in for the host IDE platform (com.intellij.openapi.diagnostic): the host's log, written to java.util.logging.
package com.intellij.openapi.diagnostic;

import java.util.logging.Level;

public final class Logger {
    private final java.util.logging.Logger delegate;

    private Logger(String category) {
        delegate = java.util.logging.Logger.getLogger(category);
    }

    public static Logger getInstance(Class<?> type) {
        return new Logger(type.getName());
    }

    public static Logger getInstance(String category) {
        return new Logger(category);
    }

    public void warn(String message, Throwable t) {
        delegate.log(Level.WARNING, message, t);
    }

    /**
     * Only logged here; in the platform, error also reaches the IDE's error reporter.
     */
    public void error(String message) {
        delegate.severe(message);
    }

    public void error(Throwable t) {
        delegate.log(Level.SEVERE, String.valueOf(t), t);
    }

    public void error(String message, Throwable t) {
        delegate.log(Level.SEVERE, message, t);
    }
}
