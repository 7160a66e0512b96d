/*
 * Opens an edit dialog for the ORB configuration selected in the setup dialog's combo. The "none"
 * entry becomes an empty name, and that picks title resource 49 instead of 37. After OK with a
 * non-empty configuration name, the combo list is rebuilt and the returned name is selected.
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CorbaSetupEditListener
    implements ActionListener
{

    public void actionPerformed(ActionEvent e)
    {
        String orbname = (String)CORBASetupDialog.getOrbCombo(dialog).getSelectedItem();
        if(orbname.equals(CORBASetupDialog.noneOrbLabel()))
            orbname = "";
        CORBAEditDialog editdlg = new CORBAEditDialog(CORBASetupDialog.browserOf(dialog), orbname);
        String title = orbname.length() != 0 ? ResourceStrings.getString(37) : ResourceStrings.getString(49);
        // A cancelled dialog returns without touching the setup dialog.
        if(!DefaultDialog.showModalDialog(CORBASetupDialog.browserOf(dialog), title, editdlg, JBuilderHelp.TOPIC_DCorbaSetup))
        {
            return;
        } else
        {
            String newname = editdlg.getConfigurationName();
            if(newname.length() > 0)
            {
                // The list is repopulated first so that the new name is in the combo when it is
                // selected.
                CORBASetupDialog.populateOrbListOf(dialog);
                CORBASetupDialog.getOrbCombo(dialog).setSelectedItem(newname);
            }
            return;
        }
    }

    final CORBASetupDialog dialog;

    CorbaSetupEditListener(CORBASetupDialog dialog)
    {
        this.dialog = dialog;
    }
}
