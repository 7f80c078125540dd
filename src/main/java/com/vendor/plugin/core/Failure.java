package com.vendor.plugin.core;

// A licensing step that failed; the detail is the text shown to the user.
public class Failure extends Exception {
    private final String detail;

    public Failure(String detail) {
        super(detail);
        this.detail = detail;
    }

    public String getDetail() {
        return detail;
    }
}
