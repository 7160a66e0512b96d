/*
 * Refreshes the setup dialog's controls when fired, but only while the ORB combo has a selection;
 * otherwise the click does nothing.
 */
package com.borland.jbuilder.build;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CorbaSetupRemoveListener
    implements ActionListener
{

    public void actionPerformed(ActionEvent e)
    {
        if(CORBASetupDialog.getOrbCombo(dialog).getSelectedItem() != null)
            CORBASetupDialog.refreshControlsOf(dialog);
    }

    final CORBASetupDialog dialog;

    CorbaSetupRemoveListener(CORBASetupDialog dialog)
    {
        this.dialog = dialog;
    }
}
