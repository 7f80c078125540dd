/*
 * Maps the levels a notification document can ask for onto the platform's NotificationType.
 */
package com.c.z.X.idle;

import com.intellij.notification.NotificationType;

// The level a notification document asks for.
public enum NotificationLevel {
    ERR,
    WARN,
    INFO;

    public NotificationType toNotificationType() {
        switch (this) {
            case ERR:
                return NotificationType.ERROR;
            case WARN:
                return NotificationType.WARNING;
            // INFO takes this branch and becomes INFORMATION.
            default:
                return NotificationType.INFORMATION;
        }
    }
}
