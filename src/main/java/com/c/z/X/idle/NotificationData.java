package com.c.z.X.idle;

import java.util.Collection;

// A notification read from a notification document.
public interface NotificationData {

    NotificationLevel getLevel();

    String getTitle();

    String getContent();

    Collection<? extends LinkAction> getActions();
}
