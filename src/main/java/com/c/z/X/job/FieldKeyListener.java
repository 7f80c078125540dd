package com.c.z.X.job;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.text.JTextComponent;

// Submits the typed code to the running login when Enter is pressed in the code field.
final class FieldKeyListener extends KeyAdapter {

    private static final long KEY = 0x2b61d4e0937aL;

    private final LoginPanel panel;

    private final JTextComponent field;

    FieldKeyListener(LoginPanel panel, JTextComponent field) {
        this.panel = panel;
        this.field = field;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        BackgroundJob job = panel.loginService;
        if (e.getKeyCode() == KeyEvent.VK_ENTER && job != null && !job.isDone(KEY)) {
            job.submit(field.getText().trim(), KEY);
        }
    }
}
