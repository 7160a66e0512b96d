/*
 * Timer callback that reloads an HTML viewer component from its buffer, then stops the component's
 * refresh timer, so each start of that timer yields one reload.
 */
package com.borland.jbuilder.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ViewerReloadActionListener
    implements ActionListener
{

    public void actionPerformed(ActionEvent e)
    {
        viewer.loadFromBuffer();
        HTMLViewerComponent.getRefreshTimer(viewer).stop();
    }

    ViewerReloadActionListener(HTMLViewerComponent component)
    {
        viewer = component;
    }

    final HTMLViewerComponent viewer;
}
