/*
 * Builds the login panel's non-opaque buttons and holds the shared gray accent color.
 */
package com.c.z.X.job;

import com.intellij.ui.JBColor;

import java.awt.Color;
import java.awt.event.ActionListener;

import javax.swing.JButton;

// Makes the buttons of the login panel.
final class Buttons {

    static final Color accentColor = JBColor.gray;

    /**
     * The key is not read; only the text and listener shape the button.
     */
    static JButton createButton(String text, ActionListener listener, long key) {
        JButton button = new JButton(text);
        button.setOpaque(false);
        button.addActionListener(listener);
        return button;
    }
}
