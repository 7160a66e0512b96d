/*
 * Browser action that hands the active URL node to the browser's save-as handling, which picks the
 * target file; exceptions from it are caught and dropped.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;
import com.borland.primetime.node.UrlNode;

//======================================================================
//  This action will show the SaveAs dialog, and will save the node to
//  the specified file.
//======================================================================
class SaveAsAction extends BrowserAction {
    SaveAsAction(String text, char mnemonic, String description) {
        super(text, mnemonic, description);
    }

    public void actionPerformed(Browser browser) {
        Node node = browser.getActiveNode();

        if (node instanceof UrlNode)
            try {
                browser.doSaveAs((UrlNode)node);
            } catch (Exception ex) { }
    }

    public void update(Browser browser) {
        Node node = browser.getActiveNode();
        // Unlike SaveAction, any URL node qualifies, modified or not; a missing or non-URL node
        // disables it.
        setEnabled(node instanceof UrlNode);
    }
}
