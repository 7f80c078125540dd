package com.c.z.X.notifications;

import com.c.z.X.idle.LinkAction;

// One link of a notification document: its name is the action text, its value the URL.
public class NameValuePair implements LinkAction {

    private final String name;
    private final String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getText() {
        return name;
    }

    @Override
    public String getUrl() {
        return value;
    }
}
