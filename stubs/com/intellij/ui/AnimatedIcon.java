// Stand-in for the host IDE platform (com.intellij.ui): the busy indicator icon (drawn still here).
package com.intellij.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;

public class AnimatedIcon implements Icon {

    public static class Default extends AnimatedIcon {
        public static final AnimatedIcon INSTANCE = new Default();
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        g.setColor(Color.gray);
        g.drawArc(x + 2, y + 2, 12, 12, 90, 270);
    }

    @Override
    public int getIconWidth() {
        return 16;
    }

    @Override
    public int getIconHeight() {
        return 16;
    }
}
