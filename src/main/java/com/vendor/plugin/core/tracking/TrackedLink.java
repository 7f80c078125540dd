package com.vendor.plugin.core.tracking;

// Links whose use is tracked.
public enum TrackedLink {
    StartTrialDialogLink
}
