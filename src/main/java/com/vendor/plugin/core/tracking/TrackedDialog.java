package com.vendor.plugin.core.tracking;

// Dialogs whose opening is tracked.
public enum TrackedDialog {
    StartTrialDialog
}
