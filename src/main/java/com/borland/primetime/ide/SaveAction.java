/*
 * Browser action that saves the active node when it is a URL node; any exception from the save is
 * caught and dropped.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;
import com.borland.primetime.node.UrlNode;

import javax.swing.Icon;

//======================================================================
//  This action will save the currently active node.
//======================================================================
class SaveAction extends BrowserAction {
    SaveAction(String text, char mnemonic, String description, Icon keyGlyph) {
        super(text, mnemonic, description, keyGlyph);
    }

    public void actionPerformed(Browser browser) {
        Node node = browser.getActiveNode();

        if (node instanceof UrlNode)
            try {
                browser.doSave((UrlNode)node);
            } catch (Exception ex) { }
    }

    public void update(Browser browser) {
        Node node = browser.getActiveNode();
        // Enabled for a modified URL node or one never saved (isNew), so a fresh unedited file can
        // still be saved; the instanceof test also rejects a null node and guards the cast.
        setEnabled(node instanceof UrlNode && (node.isModified() || ((UrlNode)node).isNew()));
    }
}
