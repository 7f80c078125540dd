// Stand-in for the host IDE platform (com.intellij.ui): the caption above a group of list items, optionally without a line.
package com.intellij.ui;

import java.awt.Insets;

public class GroupHeaderSeparator extends SeparatorWithText {
    private boolean hideLine;

    public GroupHeaderSeparator(Insets labelInsets) {
        setLabelInsets(labelInsets);
    }

    public void setHideLine(boolean hideLine) {
        this.hideLine = hideLine;
        repaint();
    }

    @Override
    protected boolean isLineShown() {
        return !hideLine;
    }
}
