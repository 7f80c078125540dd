package com.c.z.X.job;

import javax.swing.JTextField;
import javax.swing.SwingConstants;

// Styles the field the login code is typed into.
final class FieldStyler {

    static void apply(JTextField field) {
        field.setHorizontalAlignment(SwingConstants.CENTER);
        field.setFont(field.getFont().deriveFont(18f));
        field.setColumns(12);
    }
}
