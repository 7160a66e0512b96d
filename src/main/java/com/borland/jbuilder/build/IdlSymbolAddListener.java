/*
 * Prompts for a symbol name, appends it to the IDL symbols list model and then enables the remove
 * button, since the list now has at least one entry.
 */
package com.borland.jbuilder.build;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;

class IdlSymbolAddListener
    implements ActionListener
{

    public void actionPerformed(ActionEvent e)
    {
        // Cancel returns null.
        String name = JOptionPane.showInputDialog(panel, ResourceStrings.getString(167), ResourceStrings.getString(168), JOptionPane.QUESTION_MESSAGE);
        // A null (cancelled) or empty reply leaves the list and the button unchanged. Names made
        // only of spaces are not caught by this check and are added.
        if(name == null || name.equals(""))
        {
            return;
        } else
        {
            ((DefaultListModel)IDLSymbolsPanel.accessSymbolList(panel).getModel()).addElement(name);
            IDLSymbolsPanel.accessRemoveButton(panel).setEnabled(true);
            return;
        }
    }

    final IDLSymbolsPanel panel;

    IdlSymbolAddListener(IDLSymbolsPanel panel)
    {
        this.panel = panel;
    }
}
