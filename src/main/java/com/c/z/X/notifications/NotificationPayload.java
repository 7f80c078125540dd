package com.c.z.X.notifications;

import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;

// A notification of the plug-in's group, tagged so it can be told apart from others.
public class NotificationPayload extends Notification {

    private final String tag;

    public NotificationPayload(String groupId, String title, String content, NotificationType type, String tag) {
        super(groupId, title, content, type);
        this.tag = tag;
    }
}
