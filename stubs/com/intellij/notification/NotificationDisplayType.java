// Stand-in for the host IDE platform (com.intellij.notification): how a group of notifications is shown.
package com.intellij.notification;

public enum NotificationDisplayType {
    NONE,
    BALLOON,
    STICKY_BALLOON,
    TOOL_WINDOW
}
