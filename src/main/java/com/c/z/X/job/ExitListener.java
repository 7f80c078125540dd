package com.c.z.X.job;

import com.c.z.X.idle.Outcome;
import com.c.z.X.notifications.AccountRecord;

// Closes the panel as soon as the login asked for has signed an account in.
final class ExitListener implements EventBus.Listener {

    private static final long KEY = 0x3b0c59e2a6f4L;

    private final LoginPanel panel;

    ExitListener(LoginPanel panel) {
        this.panel = panel;
    }

    @Override
    public void jobResult(Outcome<AccountRecord> outcome) {
        if (!outcome.isPartial() && outcome.isSuccess() && outcome.getValue() != null) {
            panel.finish(KEY);
        }
    }
}
