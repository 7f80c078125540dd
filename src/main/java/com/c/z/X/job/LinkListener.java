package com.c.z.X.job;

import javax.swing.JComponent;

// Shows the link that cancels the login while a cancelable login job runs.
final class LinkListener implements EventBus.Listener {

    private final JComponent link;

    LinkListener(LoginPanel panel, JComponent link) {
        this.link = link;
    }

    @Override
    public void jobStarted(BackgroundJob job) {
        link.setVisible(job.isCancelable());
    }

    @Override
    public void jobFinished(boolean cancelled) {
        link.setVisible(false);
    }
}
