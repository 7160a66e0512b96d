/*
 * Action that repeats the last search in an HTML viewer component. update sets the enabled state
 * from the focused viewer's canSearchAgain, and actionPerformed acts on the viewer the event
 * targets.
 */
package com.borland.jbuilder.viewer;

import com.borland.primetime.actions.UpdateAction;

import ice.iblite.Browser;

import java.awt.event.ActionEvent;

class SearchAgainAction extends UpdateAction
{

    SearchAgainAction(String shortText, char mnemonic, String longText)
    {
        super(shortText, mnemonic, longText);
    }

    public void update(Object source)
    {
        Browser browser = HTMLViewerActions.getFocusedViewer();
        // With no focused viewer, the enabled state is left as it was.
        if(browser != null)
            setEnabled(HTMLViewerActions.getViewerComponent(browser).canSearchAgain());
    }

    public void actionPerformed(ActionEvent e)
    {
        Browser browser = HTMLViewerActions.getViewerTarget(e);
        if(browser != null)
            HTMLViewerActions.getViewerComponent(browser).searchAgain();
    }
}
