// Stand-in for the host IDE platform (com.intellij.ui.components): a text field that shows a hint while empty.
package com.intellij.ui.components;

import com.intellij.util.ui.StatusText;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import javax.swing.JTextField;

public class JBTextField extends JTextField {
    private final StatusText emptyText = new StatusText(this);

    public JBTextField() {
        super();
    }

    public StatusText getEmptyText() {
        return emptyText;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        String hint = emptyText.getText();
        if (getText().isEmpty() && !hint.isEmpty()) {
            Insets insets = getInsets();
            g.setColor(Color.gray);
            g.setFont(getFont());
            g.drawString(hint, insets.left, insets.top + g.getFontMetrics().getAscent());
        }
    }
}
