// Stand-in for the host IDE platform (com.intellij.util.ui): look-and-feel colours of lists and the theme in use.
package com.intellij.util.ui;

import java.awt.Color;
import javax.swing.UIManager;

public final class UIUtil {
    private UIUtil() {
    }

    public static boolean isUnderDarcula() {
        return UIManager.getLookAndFeel().getName().contains("Darcula");
    }

    public static Color getListForeground(boolean selected, boolean focused) {
        // The focused flag is ignored here; the platform also picks the selected foreground by
        // focus.
        return selected ? color("List.selectionForeground", Color.white) : color("List.foreground", Color.black);
    }

    public static Color getListBackground() {
        return color("List.background", Color.white);
    }

    public static Color getListBackground(boolean selected, boolean focused) {
        if (!selected) {
            return getListBackground();
        }
        return focused ? color("List.selectionBackground", new Color(0x2675bf)) : color("List.selectionInactiveBackground", new Color(0xd5d5d5));
    }

    private static Color color(String key, Color fallback) {
        Color color = UIManager.getColor(key);
        return color != null ? color : fallback;
    }
}
