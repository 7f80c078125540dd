package com.c.z.X.idle;

import com.vendor.license.model.CacheValue;

import java.util.Date;

// A value whose date is only shown inside its own message, never as a bare line.
public class AnnotatedItem extends CacheValue {

    public AnnotatedItem(Date date, String contact, boolean disabled) {
        super(date, contact, disabled);
    }
}
