/*
 * Browser action that prints through the browser and reports a failure in an error dialog titled
 * with the action's label. update enables it only for a URL node shown in a text viewer, and names
 * that node in the label.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;
import com.borland.primetime.node.UrlNode;
import com.borland.primetime.util.Strings;
import com.borland.primetime.viewer.AbstractTextNodeViewer;

import javax.swing.Icon;
import javax.swing.JOptionPane;

//======================================================================
//  This action will show the Print dialog.
//======================================================================
class PrintAction extends BrowserAction {
    PrintAction(String text, char mnemonic, String description, Icon keyGlyph) {
        super(text, mnemonic, description, keyGlyph);
    }

    public void actionPerformed(Browser browser) {
        try {
            browser.doPrint();
        } catch (Exception ex) {
            // getShortText returns whatever label update last set, so the dialog title names the
            // node being printed.
            JOptionPane.showMessageDialog(null, ex.toString(), getShortText(), JOptionPane.ERROR_MESSAGE);
        }
    }

    public void update(Browser browser) {
        Node node = browser.getActiveNode();

        // The viewer comes from the same browser as the node.
        NodeViewer viewer = browser.getActiveViewer(node);

        // A null active node fails both instanceof tests, so with nothing open the action is
        // disabled and shows the generic label.
        if (node instanceof UrlNode && viewer instanceof AbstractTextNodeViewer) {
            setEnabled(true);
            setShortText(Strings.format(ResourceStrings.getString(12), node.getDisplayName()));
        } else {
            setEnabled(false);
            setShortText(ResourceStrings.getString(199));
        }
    }
}
