package com.c.z.X.job;

import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.Action;
import javax.swing.JComponent;

// The login dialog: shows a login panel for the flow of the bus and closes when the panel is finished.
final class LoginDialog extends DialogWrapper {
    private final EventBus bus;
    private final LoginPanel panel;

    LoginDialog(EventBus bus, long key, EapContext context, String message) {
        super(true);
        this.bus = bus;
        this.panel = new LoginPanel(bus, () -> close(OK_EXIT_CODE), context, key, message);
        init();
    }

    @Override
    protected JComponent createCenterPanel() {
        return panel;
    }

    // the panel has its own buttons
    @Override
    protected Action[] createActions() {
        return new Action[0];
    }

    @Override
    public void close(int exitCode) {
        super.close(exitCode);
        panel.dispose();
        bus.dialogClosed();
    }
}
