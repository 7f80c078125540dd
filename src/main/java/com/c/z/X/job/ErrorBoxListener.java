package com.c.z.X.job;

import javax.swing.JComponent;

// Shows the progress line (with its cancel link) while a login job waits on something other than a typed code.
final class ErrorBoxListener implements EventBus.Listener {

    private final JComponent box;

    ErrorBoxListener(LoginPanel panel, JComponent box) {
        this.box = box;
    }

    @Override
    public void jobStarted(BackgroundJob job) {
        box.setVisible(!job.isSourceReady());
    }

    @Override
    public void jobFinished(boolean cancelled) {
        box.setVisible(false);
    }
}
