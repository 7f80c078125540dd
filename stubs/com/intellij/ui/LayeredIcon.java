// Stand-in for the host IDE platform (com.intellij.ui): icons painted over each other, each aligned by a SwingConstants position.
package com.intellij.ui;

import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;
import javax.swing.SwingConstants;

public class LayeredIcon implements Icon {
    private final Icon[] icons;
    private final int[] constraints;

    public LayeredIcon(int layerCount) {
        icons = new Icon[layerCount];
        constraints = new int[layerCount];
    }

    public void setIcon(Icon icon, int layer) {
        // Centres the layer by default; the platform's two-argument setIcon places it at the
        // top-left with no shift.
        setIcon(icon, layer, SwingConstants.CENTER);
    }

    public void setIcon(Icon icon, int layer, int constraint) {
        icons[layer] = icon;
        constraints[layer] = constraint;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        int width = getIconWidth();
        int height = getIconHeight();
        for (int i = 0; i < icons.length; i++) {
            Icon icon = icons[i];
            if (icon == null) {
                continue;
            }
            int dx = width - icon.getIconWidth();
            int dy = height - icon.getIconHeight();
            int c1 = constraints[i];
            int ix = c1 == SwingConstants.WEST || c1 == SwingConstants.NORTH_WEST || c1 == SwingConstants.SOUTH_WEST ? 0
                    : c1 == SwingConstants.EAST || c1 == SwingConstants.NORTH_EAST || c1 == SwingConstants.SOUTH_EAST ? dx : dx / 2;
            int iy = c1 == SwingConstants.NORTH || c1 == SwingConstants.NORTH_WEST || c1 == SwingConstants.NORTH_EAST ? 0
                    : c1 == SwingConstants.SOUTH || c1 == SwingConstants.SOUTH_WEST || c1 == SwingConstants.SOUTH_EAST ? dy : dy / 2;
            icon.paintIcon(c, g, x + ix, y + iy);
        }
    }

    @Override
    public int getIconWidth() {
        int width = 0;
        for (Icon icon : icons) {
            width = icon == null ? width : Math.max(width, icon.getIconWidth());
        }
        return width;
    }

    @Override
    public int getIconHeight() {
        int height = 0;
        for (Icon icon : icons) {
            height = icon == null ? height : Math.max(height, icon.getIconHeight());
        }
        return height;
    }
}
