package com.c.z.X.job;

import com.intellij.openapi.ui.DialogWrapper;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// Closing the window of a dialog cancels the dialog.
final class WindowCloseListener extends WindowAdapter {
    private final DialogWrapper dialog;

    WindowCloseListener(DialogWrapper dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent event) {
        dialog.doCancelAction();
    }
}
