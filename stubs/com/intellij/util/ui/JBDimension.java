// Stand-in for the host IDE platform (com.intellij.util.ui): a size scaled for the screen (scale 1 here).
package com.intellij.util.ui;

import java.awt.Dimension;

public class JBDimension extends Dimension {
    public JBDimension(int width, int height) {
        super(width, height);
    }
}
