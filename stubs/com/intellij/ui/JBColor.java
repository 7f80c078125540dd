// Stand-in for the host IDE platform (com.intellij.ui): a colour with a light and a dark variant; the stand-in uses the light one.
package com.intellij.ui;

import java.awt.Color;
import javax.swing.UIManager;

public class JBColor extends Color {
    public static final JBColor PINK = new JBColor(Color.pink, new Color(0x62191b));
    public static final JBColor gray = new JBColor(Color.gray, new Color(0x808080));

    public JBColor(Color regular, Color dark) {
        super(regular.getRed(), regular.getGreen(), regular.getBlue(), regular.getAlpha());
    }

    // The look-and-feel colour of that name when there is one, else the default.
    public static JBColor namedColor(String name, Color defaultColor) {
        Color color = name == null ? null : UIManager.getColor(name);
        Color chosen = color != null ? color : defaultColor;
        return chosen instanceof JBColor ? (JBColor) chosen : new JBColor(chosen, chosen);
    }

    public static Color background() {
        Color color = UIManager.getColor("Panel.background");
        return color != null ? color : Color.white;
    }
}
