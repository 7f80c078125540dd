package com.c.z.X.z.events;

// What the user chose in the start-trial dialog instead of starting a trial.
public enum PendingTrial {
    CANCEL,
    RESET,
    FREE_USAGE
}
