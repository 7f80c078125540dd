package com.app.plugin.core.stats;

// Groups of usage events.
public enum EventCategory {
    LoginDialog
}
