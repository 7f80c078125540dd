// Stand-in for the host IDE platform (com.intellij.ui.components): a Box laid out along one axis.
package com.intellij.ui.components;

import javax.swing.Box;

public class JBBox extends Box {
    public JBBox(int axis) {
        super(axis);
    }
}
