// Stand-in for the host IDE platform (com.intellij.ui): a horizontal line with a caption.
package com.intellij.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import javax.swing.JComponent;

public class SeparatorWithText extends JComponent {
    private String caption = "";
    private boolean captionCentered = true;
    private Insets labelInsets = new Insets(0, 0, 0, 0);

    public SeparatorWithText() {
        // Plain gray here; the platform takes the separator colour from the theme.
        setForeground(Color.gray);
    }

    public void setCaption(String caption) {
        this.caption = caption == null ? "" : caption;
        revalidate();
        repaint();
    }

    public void setCaptionCentered(boolean captionCentered) {
        this.captionCentered = captionCentered;
        repaint();
    }

    protected void setLabelInsets(Insets labelInsets) {
        this.labelInsets = labelInsets;
    }

    protected boolean isLineShown() {
        return true;
    }

    @Override
    public Dimension getPreferredSize() {
        if (isPreferredSizeSet()) {
            return super.getPreferredSize();
        }
        FontMetrics fm = getFontMetrics(getFont());
        int width = (caption.isEmpty() ? 0 : fm.stringWidth(caption)) + labelInsets.left + labelInsets.right;
        return new Dimension(width, fm.getHeight() + labelInsets.top + labelInsets.bottom);
    }

    @Override
    protected void paintComponent(Graphics g) {
        FontMetrics fm = g.getFontMetrics(getFont());
        int width = getWidth();
        int lineY = labelInsets.top + fm.getHeight() / 2;
        int textWidth = caption.isEmpty() ? 0 : fm.stringWidth(caption) + 6;
        int textX = captionCentered ? (width - textWidth) / 2 : labelInsets.left;
        g.setColor(getForeground());
        if (isLineShown()) {
            g.drawLine(0, lineY, Math.max(0, textX - 3), lineY);
            g.drawLine(textX + textWidth, lineY, width, lineY);
        }
        if (!caption.isEmpty()) {
            g.setFont(getFont());
            g.drawString(caption, textX + 3, labelInsets.top + fm.getAscent());
        }
    }
}
