package com.c.z.X.notifications;

import com.c.z.X.job.EventBus;
import com.intellij.ui.components.ActionLink;

import java.awt.FlowLayout;

import javax.swing.JPanel;

// The actions under a signed-in account: logging out sends the flow back to the logged-out state.
public final class ActionBar extends JPanel {

    public ActionBar(EventBus bus, char high, char middle, int low) {
        super(new FlowLayout(FlowLayout.LEFT, 0, 0));
        long key = (long) high << 48 | (long) middle << 48 >>> 16 | (long) low << 32 >>> 32;
        add(new ActionLink("Log out", e -> bus.post(true, key, null)));
    }
}
