package com.c.z.X.job;

import java.awt.CardLayout;
import java.util.function.Consumer;

import javax.swing.JPanel;

// Shows the card of the login state, and the code-entry card (added last) while a login job takes a code.
final class CardSwitcher implements EventBus.Listener, Consumer<LoginState> {

    private final LoginPanel panel;

    private final CardLayout layout;

    private final JPanel cards;

    CardSwitcher(LoginPanel panel, CardLayout layout, JPanel cards) {
        this.panel = panel;
        this.layout = layout;
        this.cards = cards;
    }

    @Override
    public void accept(LoginState state) {
        layout.show(cards, state.name());
    }

    @Override
    public void jobStarted(BackgroundJob job) {
        if (job.isSourceReady()) {
            layout.last(cards);
        }
    }

    @Override
    public void jobFinished(boolean cancelled) {
        accept(panel.authListener.getLoginState());
    }
}
