/*
 * Shows one consent's name and text in a dialog and stores the user's answer in ConsentOptions: OK
 * stores it as accepted and Cancel as declined, in both cases before the dialog closes.
 */
package com.c.z.X.job;

import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.openapi.ui.DialogWrapper;

import java.awt.BorderLayout;
import java.util.Collections;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

// Asks the user for a consent: OK accepts it, Cancel declines it; the choice is stored.
final class ConsentDialog extends DialogWrapper {
    private final Consent consent;

    ConsentDialog(String message, Consent consent, long key) {
        super(true);
        this.consent = consent;
        // init() must come after the field is set, because it builds the center panel, which reads
        // consent.
        init();
    }

    @Override
    protected JComponent createCenterPanel() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(new JLabel(consent.getName()), BorderLayout.NORTH);
        panel.add(new JLabel(consent.getText()), BorderLayout.CENTER);
        return panel;
    }

    @Override
    protected void doOKAction() {
        save(true);
        super.doOKAction();
    }

    @Override
    public void doCancelAction() {
        save(false);
        super.doCancelAction();
    }

    /**
     * Stores a one-element list holding the consent derived with the given accepted flag.
     */
    private void save(boolean accepted) {
        ConsentOptions.getInstance().setConsents(Collections.singletonList(consent.derive(accepted)));
    }
}
