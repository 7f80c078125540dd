package com.c.z.X.job;

// Why the login dialog is shown: EAP feedback, a login the user asked for, or a plain login.
public enum EapContext {
    EAPContext,
    ManualLoginContext,
    SimpleLoginContext;

    public String formatTitle(String title, long key) {
        return title;
    }

    // the card the panel opens on: the one of the flow's current state
    public String initialCard(long key, EventBus bus) {
        return bus.getLoginState().name();
    }
}
