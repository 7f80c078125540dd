package com.vendor.plugin.core.tracking;

// Receives the usage events of the trial flow; the char/int/long arguments are the caller's keys.
public interface Tracker {

    void trackLink(TrackedLink link, long key);

    void trackDialog(TrackedDialog dialog, long key);

    void report(char keyHigh, char keyMid, int keyLow);

    void trackFailure(char keyHigh, FailureReason reason, char keyMid, int keyLow);
}
