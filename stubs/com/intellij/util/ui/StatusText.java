// Stand-in for the host IDE platform (com.intellij.util.ui): the hint text a component shows while it is empty.
package com.intellij.util.ui;

import java.awt.Component;

public class StatusText {
    private final Component owner;
    private String text = "";

    public StatusText(Component owner) {
        this.owner = owner;
    }

    public String getText() {
        return text;
    }

    public StatusText setText(String text) {
        this.text = text == null ? "" : text;
        owner.repaint();
        return this;
    }
}
