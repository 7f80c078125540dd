// Stand-in for the host IDE platform (com.intellij.notification): a link shown in a notification.
package com.intellij.notification;

import java.util.function.Supplier;

public abstract class NotificationAction {
    private final Supplier<String> text;

    protected NotificationAction(Supplier<String> text) {
        this.text = text;
    }

    public static NotificationAction createSimple(Supplier<String> text, Runnable action) {
        return new NotificationAction(text) {
            @Override
            public void actionPerformed(Notification notification) {
                action.run();
            }
        };
    }

    public String getText() {
        return text.get();
    }

    /**
     * The platform's version also receives the AnActionEvent; this stub passes only the
     * notification.
     */
    public abstract void actionPerformed(Notification notification);
}
