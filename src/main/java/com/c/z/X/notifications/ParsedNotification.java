package com.c.z.X.notifications;

import com.c.z.X.idle.LinkAction;
import com.c.z.X.idle.NotificationData;
import com.c.z.X.idle.NotificationLevel;

import java.util.List;

// A notification read from a document; the document's title wins over the caller's title.
public class ParsedNotification implements NotificationData {

    private final NotificationLevel level;
    private final String title;
    private final String defaultTitle;
    private final String content;
    private final List<? extends LinkAction> actions;

    public ParsedNotification(NotificationLevel level, String title, String defaultTitle, String content,
            List<? extends LinkAction> actions) {
        this.level = level;
        this.title = title;
        this.defaultTitle = defaultTitle;
        this.content = content;
        this.actions = actions;
    }

    @Override
    public NotificationLevel getLevel() {
        return level;
    }

    @Override
    public String getTitle() {
        return title != null ? title : defaultTitle;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public List<? extends LinkAction> getActions() {
        return actions;
    }
}
