/*
 * When fired, sets the interop radio to the opposite of the IIOP-only radio's selection, so the
 * two buttons always disagree after this listener runs.
 */
package com.borland.jbuilder.build;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OrbixCheckSwapListener
    implements ActionListener
{

    public void actionPerformed(ActionEvent e)
    {
        OrbixIDLPropertyPage.getInterOpRadio(page).setSelected(!OrbixIDLPropertyPage.getIiopOnlyRadio(page).isSelected());
    }

    final OrbixIDLPropertyPage page;

    OrbixCheckSwapListener(OrbixIDLPropertyPage page)
    {
        this.page = page;
    }
}
