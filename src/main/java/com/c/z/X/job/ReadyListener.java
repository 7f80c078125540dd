package com.c.z.X.job;

// Once a login is given up, logs its unfinished session out so the panel is ready for the next one.
final class ReadyListener implements EventBus.Listener {

    private final LoginPanel panel;

    ReadyListener(LoginPanel panel) {
        this.panel = panel;
    }

    @Override
    public void jobFinished(boolean cancelled) {
        if (cancelled) {
            panel.logoutService = new LogoutJob(panel.authListener);
        }
    }
}
