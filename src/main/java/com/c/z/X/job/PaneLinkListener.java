package com.c.z.X.job;

import com.intellij.ide.BrowserUtil;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

// Opens the links of the code-entry text in the browser.
final class PaneLinkListener implements HyperlinkListener {

    PaneLinkListener(LoginPanel panel, JEditorPane pane) {
    }

    @Override
    public void hyperlinkUpdate(HyperlinkEvent event) {
        if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            BrowserUtil.browse(event.getDescription());
        }
    }
}
