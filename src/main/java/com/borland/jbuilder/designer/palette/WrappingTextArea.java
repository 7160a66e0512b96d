/*
 * Read-only text area styled as a multi-line label. It takes the label font and colors, has no
 * border, wraps at word boundaries and stays out of focus traversal.
 */
package com.borland.jbuilder.designer.palette;

import java.awt.Font;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/* package */
class WrappingTextArea extends JTextArea {

    WrappingTextArea(AddPackagePanel owner) {
    }

    /**
     * Styling is applied here so a look-and-feel change restores the label appearance over text
     * area defaults; JTextArea's constructor calls updateUI, so it also applies on creation.
     */
    public void updateUI() {
        super.updateUI();
        Font normalFont = UIManager.getFont("Label.font");
        Font plainFont = new Font(normalFont.getName(), Font.PLAIN,
                                  normalFont.getSize());
        setFont(plainFont);
        setEditable(false);
        setBorder(null);
        setBackground(UIManager.getColor("Label.background"));
        setForeground(UIManager.getColor("Label.foreground"));
        setLineWrap(true);
        setWrapStyleWord(true);
        setRequestFocusEnabled(false);
    }

    public boolean isFocusTraversable() {
        return false;
    }

}
