package com.borland.jbuilder.viewer;

import com.borland.primetime.actions.UpdateAction;

import ice.iblite.Browser;

import java.awt.event.ActionEvent;

// Referenced classes of package com.borland.jbuilder.viewer:
//            HTMLViewerActions, HTMLViewerComponent

class SearchAgainAction extends UpdateAction
{

    SearchAgainAction(String s, char c, String s1)
    {
        super(s, c, s1);
    }

    /**
     * With no focused viewer, the enabled state is left unchanged. Otherwise it follows
     * canSearchAgain of that viewer's component.
     */
    public void update(Object obj)
    {
        Browser browser = HTMLViewerActions.getFocusedViewer();
        if(browser != null)
            setEnabled(HTMLViewerActions.getViewerComponent(browser).canSearchAgain());
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        Browser browser = HTMLViewerActions.getViewerTarget(actionevent);
        if(browser != null)
            HTMLViewerActions.getViewerComponent(browser).searchAgain();
    }
}
