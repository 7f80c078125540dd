// Stand-in for the host IDE platform (com.intellij.ui.scale): the UI scale to render at (always 1 here).
package com.intellij.ui.scale;

public final class ScaleContext {
    private ScaleContext() {
    }

    public static ScaleContext create() {
        return new ScaleContext();
    }
}
