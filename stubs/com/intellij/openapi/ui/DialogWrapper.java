// Stand-in for the host IDE platform (com.intellij.openapi.ui): a modal dialog over a JDialog, with OK/Cancel actions; headless, show() returns at once with the cancel exit code.
package com.intellij.openapi.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.WindowConstants;

public abstract class DialogWrapper {
    public static final int OK_EXIT_CODE = 0;
    public static final int CANCEL_EXIT_CODE = 1;

    private final JDialog dialog;
    private final JRootPane rootPane;
    private final JPanel contentPanel = new JPanel(new BorderLayout());
    private int exitCode = CANCEL_EXIT_CODE;

    /**
     * canBeParent is ignored here; the platform uses it to decide whether this dialog may own
     * other windows.
     */
    protected DialogWrapper(boolean canBeParent) {
        if (GraphicsEnvironment.isHeadless()) {
            dialog = null;
            rootPane = new JRootPane();
        } else {
            dialog = new JDialog((Frame) null, true);
            dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            rootPane = dialog.getRootPane();
        }
        rootPane.setContentPane(contentPanel);
    }

    protected abstract JComponent createCenterPanel();

    // Builds the content: the center panel and a row of buttons for createActions().
    protected void init() {
        JComponent center = createCenterPanel();
        if (center != null) {
            contentPanel.add(center, BorderLayout.CENTER);
        }
        Action[] actions = createActions();
        if (actions.length > 0) {
            JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            for (Action action : actions) {
                buttons.add(new JButton(action));
            }
            contentPanel.add(buttons, BorderLayout.SOUTH);
        }
        if (dialog != null) {
            dialog.pack();
        }
    }

    protected Action[] createActions() {
        return new Action[]{
                new AbstractAction("OK") {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        doOKAction();
                    }
                },
                new AbstractAction("Cancel") {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        doCancelAction();
                    }
                }
        };
    }

    /**
     * Closes at once; the platform's doOKAction first checks that the OK action is enabled.
     */
    protected void doOKAction() {
        close(OK_EXIT_CODE);
    }

    /**
     * Likewise no enabled check on the cancel action here, unlike the platform.
     */
    public void doCancelAction() {
        close(CANCEL_EXIT_CODE);
    }

    public void show() {
        exitCode = CANCEL_EXIT_CODE;
        if (dialog == null) {
            return;
        }
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
    }

    /**
     * Only records the code and disposes the window; the platform's close also disposes the
     * wrapper itself.
     */
    public void close(int exitCode) {
        this.exitCode = exitCode;
        if (dialog != null) {
            dialog.dispose();
        }
    }

    public void setTitle(String title) {
        if (dialog != null) {
            dialog.setTitle(title);
        }
    }

    public void setSize(int width, int height) {
        if (dialog != null) {
            dialog.setSize(width, height);
        } else {
            rootPane.setSize(width, height);
        }
    }

    public void setResizable(boolean resizable) {
        if (dialog != null) {
            dialog.setResizable(resizable);
        }
    }

    public JPanel getContentPanel() {
        return contentPanel;
    }

    public JRootPane getRootPane() {
        return rootPane;
    }

    // The dialog's window; null when headless (no window can exist there).
    public Window getWindow() {
        return dialog;
    }
}
