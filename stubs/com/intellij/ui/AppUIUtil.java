// Stand-in for the host IDE platform (com.intellij.ui): the host application's icon (a blank icon of the asked size here).
package com.intellij.ui;

import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.EmptyIcon;

import javax.swing.Icon;

public final class AppUIUtil {
    private AppUIUtil() {
    }

    public static Icon loadApplicationIcon(ScaleContext context, int size) {
        return EmptyIcon.create(size);
    }
}
