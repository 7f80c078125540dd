/*
 * Buffers usage events as text in one shared instance and writes them to java.util.logging at FINE
 * level on flush(), which logs them in the order they were added and then empties the buffer.
 */
package com.app.plugin.core.stats;

import com.intellij.internal.statistic.eventLog.events.FusInputEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

// Collects usage events and hands them to the log on flush.
public final class Telemetry {

    private static final Telemetry INSTANCE = new Telemetry();

    private static final Logger LOG = Logger.getLogger(Telemetry.class.getName());

    private final List<String> pending = new ArrayList<>();

    public static Telemetry getInstance() {
        return INSTANCE;
    }

    /**
     * Only the category and label are kept, as "category:label"; the input event is not stored.
     * Callers that add during a flush wait for it, since all three methods lock the instance.
     */
    public synchronized void logEvent(EventCategory category, String label, FusInputEvent inputEvent) {
        pending.add(category + ":" + label);
    }

    public synchronized void logLogout() {
        pending.add("logout");
    }

    public synchronized void flush() {
        for (String event : pending) {
            LOG.log(Level.FINE, event);
        }
        pending.clear();
    }
}
