/*
 * Relays each action event to delayDetailChanged on the LinkageGridPanel given at construction,
 * adding no logic of its own at all.
 */
package com.borland.jbuilder.wizard.datamodeler.linkagedlg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GridActionRelayC
    implements ActionListener
{

    GridActionRelayC(LinkageGridPanel gridpanel)
    {
        super();
        panel = gridpanel;
    }

    public void actionPerformed(ActionEvent e)
    {
        panel.delayDetailChanged(e);
    }

    final LinkageGridPanel panel;
}
