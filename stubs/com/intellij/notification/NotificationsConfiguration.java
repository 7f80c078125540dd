// Stand-in for the host IDE platform (com.intellij.notification): registered notification groups and how each is shown.
package com.intellij.notification;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NotificationsConfiguration {
    private static final NotificationsConfiguration INSTANCE = new NotificationsConfiguration();

    private final Map<String, NotificationDisplayType> groups = new ConcurrentHashMap<>();

    public static NotificationsConfiguration getNotificationsConfiguration() {
        return INSTANCE;
    }

    public void register(String groupId, NotificationDisplayType displayType) {
        groups.putIfAbsent(groupId, displayType);
    }
}
