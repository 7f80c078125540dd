// Stand-in for the host IDE platform (com.intellij.util.ui): the UI fonts (regular label font and a large bold heading).
package com.intellij.util.ui;

import java.awt.Font;
import javax.swing.UIManager;

public class JBFont extends Font {
    private JBFont(Font font) {
        super(font);
    }

    public static JBFont regular() {
        Font font = UIManager.getFont("Label.font");
        return new JBFont(font != null ? font : new Font(Font.DIALOG, Font.PLAIN, 13));
    }

    public static JBFont h1() {
        Font base = regular();
        return new JBFont(base.deriveFont(Font.BOLD, base.getSize2D() * 1.6f));
    }
}
