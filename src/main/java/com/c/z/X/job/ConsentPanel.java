/*
 * Shows one consent as a checkbox on a transparent panel, ticked when the consent is already
 * accepted; save() writes the box's state back to ConsentOptions.
 */
package com.c.z.X.job;

import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;

import java.awt.BorderLayout;
import java.util.Collections;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

// Lets the user accept or decline a consent on the login panel; save() stores the choice.
final class ConsentPanel extends JPanel {

    private final Consent consent;

    private final JCheckBox checkBox;

    ConsentPanel(long key, Consent consent) {
        super(new BorderLayout());
        this.consent = consent;
        checkBox = new JCheckBox(consent.getName(), consent.isAccepted());
        // The box and the panel are both non-opaque, so the login panel's background shows
        // through.
        checkBox.setOpaque(false);
        setOpaque(false);
        add(checkBox, BorderLayout.CENTER);
    }

    /**
     * The char and int arguments are not read; what is stored depends only on whether the box is
     * ticked when this is called.
     */
    void save(char high, char middle, int low) {
        ConsentOptions.getInstance().setConsents(Collections.singletonList(consent.derive(checkBox.isSelected())));
    }
}
