/*
 * Removes the selected symbol from the IDL symbols list and ignores clicks when nothing is
 * selected. Once the element is removed, the remove button is disabled if the list reports no
 * selection.
 */
package com.borland.jbuilder.build;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;

class IdlSymbolRemoveListener
    implements ActionListener
{

    public void actionPerformed(ActionEvent e)
    {
        int selindex = IDLSymbolsPanel.accessSymbolList(panel).getSelectedIndex();
        if(selindex != -1)
        {
            ((DefaultListModel)IDLSymbolsPanel.accessSymbolList(panel).getModel()).removeElementAt(selindex);
            if(IDLSymbolsPanel.accessSymbolList(panel).getSelectedIndex() == -1)
                IDLSymbolsPanel.accessRemoveButton(panel).setEnabled(false);
        }
    }

    final IDLSymbolsPanel panel;

    IdlSymbolRemoveListener(IDLSymbolsPanel panel)
    {
        this.panel = panel;
    }
}
