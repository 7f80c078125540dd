package com.c.z.X.z.events;

import com.vendor.plugin.core.Failure;

// Thrown when the product offers no trial to start.
public class TrialNotSupportedException extends Failure {

    public TrialNotSupportedException(String detail) {
        super(detail);
    }
}
