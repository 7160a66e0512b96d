/*
 * Copies the text selected in the viewer that an action event targets to the system clipboard.
 */
package com.borland.jbuilder.viewer;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CopyAction extends AbstractAction
{

    CopyAction(String name)
    {
        super(name);
    }

    public void actionPerformed(ActionEvent e)
    {
        ice.iblite.Document document = HTMLViewerActions.getViewerTarget(e);
        if(document != null)
        {
            java.awt.datatransfer.Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            String selection = document.getSelectedText(true);
            // A null or empty selection leaves the clipboard unchanged. The shared clipboard
            // observer from HTMLViewerActions is passed as owner of the new contents.
            if(selection != null && selection.length() > 0)
                clipboard.setContents(new StringSelection(selection), HTMLViewerActions.getClipboardObserver());
        }
    }
}
