package com.c.z.X.z.events;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

// Start-trial dialog button: records the choice on the activator and closes the dialog.
class ResetAction extends AbstractAction {
    private final TrialActivator activator;

    ResetAction(TrialActivator activator, String name) {
        super(name);
        this.activator = activator;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PendingTrial.RESET.choose(activator, e);
    }
}
