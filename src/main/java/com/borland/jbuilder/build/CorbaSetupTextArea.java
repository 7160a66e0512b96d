package com.borland.jbuilder.build;

import java.awt.Font;

import javax.swing.JTextArea;
import javax.swing.UIManager;

class CorbaSetupTextArea extends JTextArea
{

    CorbaSetupTextArea(CORBASetupDialog dialog)
    {
    }

    /**
     * Styling is redone in updateUI so it survives look-and-feel changes, with a plain style,
     * and label colours make it read as wrapped label text.
     */
    public void updateUI()
    {
        super.updateUI();
        Font font = UIManager.getFont("Label.font");
        setFont(new Font(font.getName(), Font.PLAIN, font.getSize()));
        setEditable(false);
        setBorder(null);
        setBackground(UIManager.getColor("Label.background"));
        setForeground(UIManager.getColor("Label.foreground"));
        setLineWrap(true);
        setWrapStyleWord(true);
        setRequestFocusEnabled(false);
    }

    /**
     * Kept out of keyboard traversal, so Tab skips this read-only text.
     */
    public boolean isFocusTraversable()
    {
        return false;
    }
}
