package com.borland.jbuilder.build;

import java.awt.Font;

import javax.swing.JLabel;

class CorbaSetupBoldLabel extends JLabel
{

    CorbaSetupBoldLabel(CORBASetupDialog corbasetupdialog)
    {
    }

    /**
     * Bold style (1 is Font.BOLD) is reapplied on every look-and-feel change, keeping the current
     * font's name and size.
     */
    public void updateUI()
    {
        super.updateUI();
        Font font = getFont();
        setFont(new javax.swing.plaf.FontUIResource(font.getName(), 1, font.getSize()));
    }
}
