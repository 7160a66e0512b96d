package com.borland.jbuilder.viewer;

import com.borland.primetime.actions.UpdateAction;

import ice.iblite.Browser;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * Shows the home page in the HTML viewer the event targets.
 */
class HomeAction extends UpdateAction
{

    HomeAction(String s, char c, String s1, Icon icon)
    {
        super(s, c, s1, icon);
    }

    /**
     * Calls goHome on the component of the viewer the event targets. With no target, it does
     * nothing.
     */
    public void actionPerformed(ActionEvent actionevent)
    {
        Browser browser = HTMLViewerActions.getViewerTarget(actionevent);
        if(browser != null)
            HTMLViewerActions.getViewerComponent(browser).goHome();
    }
}
