package com.c.z.X.job;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

// Readies the code-entry card for a new login job: its message, an empty field that gets the focus, the submit button.
final class Scheduler implements EventBus.Listener {

    private static final long KEY = 0x6a13f08c25d7L;

    private final JEditorPane pane;

    private final JTextComponent field;

    private final JButton button;

    Scheduler(LoginPanel panel, JEditorPane pane, JTextComponent field, JButton button) {
        this.pane = pane;
        this.field = field;
        this.button = button;
    }

    @Override
    public void jobStarted(BackgroundJob job) {
        pane.setText(job.buildMessage(KEY));
        field.setText("");
        button.setEnabled(true);
        SwingUtilities.invokeLater(field::requestFocusInWindow);
    }

    @Override
    public void jobFinished(boolean cancelled) {
        button.setEnabled(false);
    }
}
