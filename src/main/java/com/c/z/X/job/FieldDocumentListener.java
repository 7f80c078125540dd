package com.c.z.X.job;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

// Clears the error mark of the code field once its text is edited.
final class FieldDocumentListener implements DocumentListener {

    private static final long KEY = 0x1f3a52c06d1bL;

    private final JTextComponent field;

    FieldDocumentListener(LoginPanel panel, JTextComponent field) {
        this.field = field;
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        clearError();
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        clearError();
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        clearError();
    }

    private void clearError() {
        LoginPanel.setComponentProperty(field, (char) (int) (KEY >>> 48), (char) (int) ((KEY << 16) >>> 48), null, (int) ((KEY << 32) >>> 32));
    }
}
