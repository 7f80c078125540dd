package com.app.core.common.idle;

import com.vendor.license.model.CacheValue;

import java.util.Date;

// A value held through a related product's licence; its own date is not shown.
public class RelationState extends CacheValue {

    public RelationState(Date date, String contact, boolean disabled) {
        super(date, contact, disabled);
    }
}
