// Stand-in for the host IDE platform (com.intellij.util.ui): a blank icon of a given size.
package com.intellij.util.ui;

import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;

public final class EmptyIcon implements Icon {
    private final int width;
    private final int height;

    private EmptyIcon(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static EmptyIcon create(int size) {
        return new EmptyIcon(size, size);
    }

    public static EmptyIcon create(int width, int height) {
        return new EmptyIcon(width, height);
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
    }

    @Override
    public int getIconWidth() {
        // Unscaled here, unlike the platform icon, which scales its size for the screen.
        return width;
    }

    @Override
    public int getIconHeight() {
        return height;
    }
}
