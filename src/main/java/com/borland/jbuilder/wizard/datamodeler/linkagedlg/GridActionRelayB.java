/*
 * Relays each action event to cascadeUpdateChanged on the LinkageGridPanel given at construction,
 * adding no logic of its own at all.
 */
package com.borland.jbuilder.wizard.datamodeler.linkagedlg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GridActionRelayB
    implements ActionListener
{

    GridActionRelayB(LinkageGridPanel gridpanel)
    {
        super();
        panel = gridpanel;
    }

    public void actionPerformed(ActionEvent e)
    {
        panel.cascadeUpdateChanged(e);
    }

    final LinkageGridPanel panel;
}
