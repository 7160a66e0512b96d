/*
 * When fired, sets the IIOP-only radio to the opposite of the interop radio's selection, so the
 * two buttons always disagree after this listener runs.
 */
package com.borland.jbuilder.build;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OrbixCheckToggleListener
    implements ActionListener
{

    public void actionPerformed(ActionEvent e)
    {
        OrbixIDLPropertyPage.getIiopOnlyRadio(page).setSelected(!OrbixIDLPropertyPage.getInterOpRadio(page).isSelected());
    }

    final OrbixIDLPropertyPage page;

    OrbixCheckToggleListener(OrbixIDLPropertyPage page)
    {
        this.page = page;
    }
}
