package com.c.z.X.z.events;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

// What the user chose in the start-trial dialog instead of starting a trial.
public enum PendingTrial {
    CANCEL,
    RESET,
    FREE_USAGE;

    // A dialog button chose this: record it on the activator and close the dialog.
    void choose(TrialActivator activator, ActionEvent e) {
        activator.pending = this;
        if (e.getSource() instanceof Component) {
            Window window = SwingUtilities.getWindowAncestor((Component) e.getSource());
            if (window != null) {
                window.dispose();
            }
        }
    }
}
