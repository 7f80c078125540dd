package com.c.z.X.job;

// Keeps the panel's login job: the code typed in and the cancel links go to it.
final class LoginListener implements EventBus.Listener {

    private final LoginPanel panel;

    LoginListener(LoginPanel panel) {
        this.panel = panel;
    }

    @Override
    public void jobStarted(BackgroundJob job) {
        panel.loginService = job;
    }
}
