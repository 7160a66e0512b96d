/*
 * Opens the data modeler dialog on the Java file selected in the project view. It does nothing
 * unless exactly one node is selected, and that node is cast to JavaFileNode. Any exception thrown
 * while building the dialog is printed, not propagated.
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.wizard.datamodeler.DataModelerDialog;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.node.Node;
import com.borland.primetime.vfs.Url;

class DataModelerAction extends BrowserAction
{

    DataModelerAction(String text, char mnemonic, String help)
    {
        super(text, mnemonic, help);
    }

    public void actionPerformed(Browser browser)
    {
        Node nodeFiles[] = browser.getProjectView().getSelectedNodes();
        // A null selection and a selection of more than one node both end the action here.
        if(nodeFiles == null || nodeFiles.length != 1)
            return;
        Url url = ((JavaFileNode)nodeFiles[0]).getUrl();
        try
        {
            DataModelerDialog dlg = new DataModelerDialog(browser, url.getFileObject().toString(), false, false, null);
        }
        catch(Exception exception) { exception.printStackTrace(); }
    }
}
