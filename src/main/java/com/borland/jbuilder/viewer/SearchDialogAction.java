package com.borland.jbuilder.viewer;

import ice.iblite.Browser;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

// Referenced classes of package com.borland.jbuilder.viewer:
//            HTMLViewerActions, HTMLViewerComponent, SearchDialog

class SearchDialogAction extends AbstractAction
{

    SearchDialogAction(String s)
    {
        super(s);
    }

    /**
     * Does nothing when the event has no target viewer. Otherwise it opens a new search dialog for
     * that viewer's component every time.
     */
    public void actionPerformed(ActionEvent actionevent)
    {
        Browser browser = HTMLViewerActions.getViewerTarget(actionevent);
        if(browser != null)
        {
            HTMLViewerComponent htmlviewercomponent = HTMLViewerActions.getViewerComponent(browser);
            SearchDialog searchdialog = new SearchDialog(htmlviewercomponent);
            searchdialog.setVisible(true);
        }
    }
}
