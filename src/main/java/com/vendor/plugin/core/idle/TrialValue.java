package com.vendor.plugin.core.idle;

import com.vendor.license.model.CacheValue;

import java.util.Date;

// The licence value a trial subscription grants.
public class TrialValue extends CacheValue {

    public TrialValue(Date date, String contact, boolean disabled) {
        super(date, contact, disabled);
    }
}
