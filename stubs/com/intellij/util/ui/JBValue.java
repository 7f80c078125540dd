// Stand-in for the host IDE platform (com.intellij.util.ui): a UI size value (scale 1 here).
package com.intellij.util.ui;

public final class JBValue {
    private final int value;

    public JBValue(int value) {
        this.value = value;
    }

    public int get() {
        return value;
    }
}
