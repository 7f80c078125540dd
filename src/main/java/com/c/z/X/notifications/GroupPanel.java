package com.c.z.X.notifications;

import java.awt.LayoutManager;

import javax.swing.JPanel;

// A list cell together with its group header.
public class GroupPanel extends JPanel {

    public GroupPanel(LayoutManager layout) {
        super(layout);
    }
}
