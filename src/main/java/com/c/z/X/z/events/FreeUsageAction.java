package com.c.z.X.z.events;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

// Start-trial dialog button: records the choice on the activator and closes the dialog.
class FreeUsageAction extends AbstractAction {
    private final TrialActivator activator;

    FreeUsageAction(TrialActivator activator, String name) {
        super(name);
        this.activator = activator;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        activator.pending = PendingTrial.FREE_USAGE;
        if (e.getSource() instanceof Component) {
            Window window = SwingUtilities.getWindowAncestor((Component) e.getSource());
            if (window != null) {
                window.dispose();
            }
        }
    }
}
