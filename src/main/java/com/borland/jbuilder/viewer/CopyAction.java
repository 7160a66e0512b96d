package com.borland.jbuilder.viewer;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

// Referenced classes of package com.borland.jbuilder.viewer:
//            HTMLViewerActions

class CopyAction extends AbstractAction
{

    CopyAction(String s)
    {
        super(s);
    }

    /**
     * Copies the target's selected text to the system clipboard, using the shared clipboard
     * observer as owner.
     */
    public void actionPerformed(ActionEvent actionevent)
    {
        ice.iblite.Document iblitedocument = HTMLViewerActions.getViewerTarget(actionevent);
        if(iblitedocument != null)
        {
            java.awt.datatransfer.Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            String s = iblitedocument.getSelectedText(true);
            // A null or empty selection leaves the clipboard as it was, so an earlier copy is not
            // replaced.
            if(s != null && s.length() > 0)
                clipboard.setContents(new StringSelection(s), HTMLViewerActions.getClipboardObserver());
        }
    }
}
