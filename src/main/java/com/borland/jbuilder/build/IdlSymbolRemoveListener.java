package com.borland.jbuilder.build;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;

class IdlSymbolRemoveListener
    implements ActionListener
{

    public void actionPerformed(ActionEvent e)
    {
        // -1 means nothing is selected, so the click does nothing.
        int selindex = IDLSymbolsPanel.symbolListOf(panel).getSelectedIndex();
        if(selindex != -1)
        {
            ((DefaultListModel)IDLSymbolsPanel.symbolListOf(panel).getModel()).removeElementAt(selindex);
            // After removal the list may have no selection, for example when it is now empty;
            // Remove is then disabled.
            if(IDLSymbolsPanel.symbolListOf(panel).getSelectedIndex() == -1)
                IDLSymbolsPanel.removeButtonOf(panel).setEnabled(false);
        }
    }

    final IDLSymbolsPanel panel;

    IdlSymbolRemoveListener(IDLSymbolsPanel panel)
    {
        this.panel = panel;
    }
}
