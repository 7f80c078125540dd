// Stand-in for the host IDE platform (com.intellij.notification): a message for the user, with its links.
package com.intellij.notification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Only holds values; unlike the platform class, it has no notify(Project) to show itself and
 * cannot be expired.
 */
public class Notification {
    private final String groupId;
    private final String title;
    private final String content;
    private final NotificationType type;
    private final List<NotificationAction> actions = new ArrayList<>();

    public Notification(String groupId, String title, String content, NotificationType type) {
        this.groupId = groupId;
        this.title = title;
        this.content = content;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Notification addAction(NotificationAction action) {
        actions.add(action);
        return this;
    }

    public List<NotificationAction> getActions() {
        return Collections.unmodifiableList(actions);
    }

    @Override
    public String toString() {
        return type + " [" + groupId + "] " + title + ": " + content;
    }
}
