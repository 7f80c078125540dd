// Stand-in for the host IDE platform (com.intellij.icons): the host's icon set; blank 16x16 icons here.
package com.intellij.icons;

import com.intellij.util.ui.EmptyIcon;

import javax.swing.Icon;

public final class AllIcons {
    private AllIcons() {
    }

    public static final class General {
        public static final Icon SuccessLogin = EmptyIcon.create(16);
        public static final Icon NotificationWarning = EmptyIcon.create(16);

        private General() {
        }
    }

    public static final class Plugins {
        public static final Icon PluginLogo = EmptyIcon.create(16);
        public static final Icon Disabled = EmptyIcon.create(16);

        private Plugins() {
        }
    }
}
