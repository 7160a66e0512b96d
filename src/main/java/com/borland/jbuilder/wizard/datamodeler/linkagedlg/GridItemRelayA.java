/*
 * Relays each item state change to detailColumnSelected on the LinkageGridPanel given at
 * construction, adding no logic of its own at all.
 */
package com.borland.jbuilder.wizard.datamodeler.linkagedlg;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class GridItemRelayA
    implements ItemListener
{

    GridItemRelayA(LinkageGridPanel gridpanel)
    {
        super();
        panel = gridpanel;
    }

    public void itemStateChanged(ItemEvent e)
    {
        panel.detailColumnSelected(e);
    }

    final LinkageGridPanel panel;
}
