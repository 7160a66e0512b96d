/*
 * Opens a search dialog bound to the HTML viewer component that the action event targets. Nothing
 * happens when no viewer is targeted.
 */
package com.borland.jbuilder.viewer;

import ice.iblite.Browser;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SearchDialogAction extends AbstractAction
{

    SearchDialogAction(String name)
    {
        super(name);
    }

    public void actionPerformed(ActionEvent e)
    {
        Browser browser = HTMLViewerActions.getViewerTarget(e);
        if(browser != null)
        {
            HTMLViewerComponent component = HTMLViewerActions.getViewerComponent(browser);
            // A new dialog is built on each invocation rather than reused.
            SearchDialog dialog = new SearchDialog(component);
            dialog.setVisible(true);
        }
    }
}
