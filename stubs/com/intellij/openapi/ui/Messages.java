// Stand-in for the host IDE platform (com.intellij.openapi.ui): message boxes over JOptionPane; headless, they show nothing and answer -1 (closed).
package com.intellij.openapi.ui;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

public final class Messages {
    private Messages() {
    }

    public static Icon getErrorIcon() {
        return UIManager.getIcon("OptionPane.errorIcon");
    }

    public static void showMessageDialog(Component parent, String message, String title, Icon icon) {
        if (GraphicsEnvironment.isHeadless()) {
            return;
        }
        JOptionPane.showMessageDialog(parent, message, title, JOptionPane.PLAIN_MESSAGE, icon);
    }

    // Returns the index of the chosen option, or -1 when the dialog was closed.
    public static int showDialog(Component parent, String message, String title, String[] options, int defaultOptionIndex, Icon icon) {
        if (GraphicsEnvironment.isHeadless()) {
            return -1;
        }
        return JOptionPane.showOptionDialog(parent, message, title, JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE,
                icon, options, options[defaultOptionIndex]);
    }
}
