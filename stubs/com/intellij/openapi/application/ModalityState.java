// Stand-in for the host IDE platform (com.intellij.openapi.application): whether a modal dialog is showing.
package com.intellij.openapi.application;

import java.awt.Dialog;
import java.awt.Window;

public final class ModalityState {
    private static final ModalityState NON_MODAL = new ModalityState(false);
    private static final ModalityState MODAL = new ModalityState(true);

    private final boolean modal;

    private ModalityState(boolean modal) {
        this.modal = modal;
    }

    public static ModalityState nonModal() {
        return NON_MODAL;
    }

    /**
     * The platform tracks modality entered on the event thread; this stub counts any showing modal
     * dialog as modal.
     */
    public static ModalityState current() {
        for (Window window : Window.getWindows()) {
            if (window instanceof Dialog && window.isShowing() && ((Dialog) window).isModal()) {
                return MODAL;
            }
        }
        return NON_MODAL;
    }

    public boolean dominates(ModalityState other) {
        return modal && !other.modal;
    }

    @Override
    public String toString() {
        return modal ? "modal" : "non-modal";
    }
}
