package com.vendor.plugin.core.tracking;

// Why starting a trial failed, as reported to the tracker.
public enum FailureReason {
    TrialNotSupported,
    Other
}
