package com.vendor.license.model;

import java.util.Date;

// A cached licence value: its date, its contact line and whether it is disabled.
public class CacheValue {

    private final Date date;
    private final String contact;
    private final boolean disabled;

    public CacheValue(Date date, String contact, boolean disabled) {
        this.date = date;
        this.contact = contact;
        this.disabled = disabled;
    }

    public Date getDate() {
        return date;
    }

    public String getContact() {
        return contact;
    }

    public boolean isDisabled() {
        return disabled;
    }

    // Which message the report line puts the date in; kinds of value override these.
    public boolean usesPrimaryDateMessage() {
        return false;
    }

    public boolean usesSecondaryDateMessage() {
        return false;
    }

    public boolean usesUndatedMessage() {
        return false;
    }
}
