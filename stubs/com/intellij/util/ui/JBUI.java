// Stand-in for the host IDE platform (com.intellij.util.ui): scaled insets, borders and theme values (scale 1 here).
package com.intellij.util.ui;

import java.awt.Color;
import java.awt.Insets;
import javax.swing.BorderFactory;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public final class JBUI {
    private JBUI() {
    }

    public static int scale(int value) {
        return value;
    }

    public static JBInsets insets(int top, int left, int bottom, int right) {
        return new JBInsets(top, left, bottom, right);
    }

    public static JBInsets insets(int topBottom, int leftRight) {
        return new JBInsets(topBottom, leftRight, topBottom, leftRight);
    }

    public static JBInsets insetsTop(int top) {
        return new JBInsets(top, 0, 0, 0);
    }

    public static JBInsets insetsBottom(int bottom) {
        return new JBInsets(0, 0, bottom, 0);
    }

    public static JBInsets emptyInsets() {
        return JBInsets.emptyInsets();
    }

    public static final class Borders {
        private Borders() {
        }

        public static Border empty() {
            return new EmptyBorder(0, 0, 0, 0);
        }

        public static Border empty(int offsets) {
            return new EmptyBorder(offsets, offsets, offsets, offsets);
        }

        public static Border empty(int topBottom, int leftRight) {
            return new EmptyBorder(topBottom, leftRight, topBottom, leftRight);
        }

        public static Border empty(Insets insets) {
            return new EmptyBorder(insets);
        }

        public static Border emptyRight(int right) {
            return new EmptyBorder(0, 0, 0, right);
        }

        public static Border customLine(Color color) {
            return BorderFactory.createLineBorder(color, 1);
        }
    }

    public static final class CurrentTheme {
        private CurrentTheme() {
        }

        public static final class Popup {
            private Popup() {
            }

            public static final class Selection {
                /**
                 * Fixed at 8 here, while the platform reads both values from the current theme.
                 */
                public static final JBValue ARC = new JBValue(8);
                public static final JBValue LEFT_RIGHT_INSET = new JBValue(8);

                private Selection() {
                }
            }
        }
    }
}
