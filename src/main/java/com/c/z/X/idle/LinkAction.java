package com.c.z.X.idle;

// A link shown as an action on a notification: its text and the page it opens.
public interface LinkAction {

    String getText();

    String getUrl();
}
