// Stand-in for the host IDE platform (com.intellij.notification): shows notifications; here they are kept and logged.
package com.intellij.notification;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public interface Notifications {

    final class Bus {
        private static final List<Notification> shown = new ArrayList<>();

        private Bus() {
        }

        public static void notify(Notification notification) {
            synchronized (shown) {
                shown.add(notification);
            }
            Logger.getLogger(Notifications.class.getName()).info("notification: " + notification);
        }
    }
}
