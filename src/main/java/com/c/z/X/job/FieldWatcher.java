package com.c.z.X.job;

import com.c.z.X.idle.Outcome;
import com.c.z.X.notifications.AccountRecord;

import javax.swing.JComponent;

// Marks the code field with the error a login step ended with.
final class FieldWatcher implements EventBus.Listener {

    private static final long KEY = 0x47c8a2d1e95bL;

    private final JComponent field;

    FieldWatcher(LoginPanel panel, JComponent field) {
        this.field = field;
    }

    @Override
    public void jobResult(Outcome<AccountRecord> outcome) {
        if (outcome.getError() != null) {
            LoginPanel.setComponentProperty(field, (char) (int) (KEY >>> 48), (char) (int) ((KEY << 16) >>> 48), outcome.getError().getMessage(), (int) ((KEY << 32) >>> 32));
        }
    }
}
