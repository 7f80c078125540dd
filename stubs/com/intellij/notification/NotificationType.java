// Stand-in for the host IDE platform (com.intellij.notification): severity of a notification.
package com.intellij.notification;

public enum NotificationType {
    INFORMATION,
    WARNING,
    ERROR
}
