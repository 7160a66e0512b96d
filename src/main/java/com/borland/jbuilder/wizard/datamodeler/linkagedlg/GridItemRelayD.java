/*
 * Relays each item state change to masterTableSelected on the LinkageGridPanel given at
 * construction, adding no logic of its own at all.
 */
package com.borland.jbuilder.wizard.datamodeler.linkagedlg;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class GridItemRelayD
    implements ItemListener
{

    GridItemRelayD(LinkageGridPanel gridpanel)
    {
        super();
        panel = gridpanel;
    }

    public void itemStateChanged(ItemEvent e)
    {
        panel.masterTableSelected(e);
    }

    final LinkageGridPanel panel;
}
