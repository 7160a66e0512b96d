/*
 * Keeps the exclude panel's enabled state in step with its check box: on each click the panel is
 * enabled if the box is checked and disabled if not.
 */
package com.borland.jbuilder.build;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExcludeCheckListener
    implements ActionListener
{

    public void actionPerformed(ActionEvent e)
    {
        ExcludeClassPanel.setPanelEnabled(panel, ExcludeClassPanel.getExcludeCheckBox(panel).isSelected());
    }

    final ExcludeClassPanel panel;

    ExcludeCheckListener(ExcludeClassPanel panel)
    {
        this.panel = panel;
    }
}
