/*
 * When fired, enables or disables the Orbix IDL page's controls to match the process-IDL check
 * box, so they follow it on every click.
 */
package com.borland.jbuilder.build;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OrbixCheckSyncListener
    implements ActionListener
{

    public void actionPerformed(ActionEvent e)
    {
        OrbixIDLPropertyPage.enableControls(page, OrbixIDLPropertyPage.getProcessIdlBox(page).isSelected());
    }

    final OrbixIDLPropertyPage page;

    OrbixCheckSyncListener(OrbixIDLPropertyPage page)
    {
        this.page = page;
    }
}
