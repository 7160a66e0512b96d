/*
 * Action that stops loading in the HTML viewer component the event targets, and does nothing when
 * no viewer is targeted.
 */
package com.borland.jbuilder.viewer;

import com.borland.primetime.actions.UpdateAction;

import ice.iblite.Browser;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class StopAction extends UpdateAction
{

    StopAction(String shortText, char mnemonic, String longText, Icon icon)
    {
        super(shortText, mnemonic, longText, icon);
    }

    public void actionPerformed(ActionEvent e)
    {
        Browser browser = HTMLViewerActions.getViewerTarget(e);
        if(browser != null)
            HTMLViewerActions.getViewerComponent(browser).stop();
    }
}
